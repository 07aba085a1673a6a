/*
 * Reads the generated DataBinderMapper's private static BINDERS map by reflection to get every
 * layout id that has a binding. Each layout is inflated into a themed parent. The test then walks
 * the binding class and its superclasses up to ViewDataBinding and checks that every instance
 * field typed as a View or a nested binding was filled. Problems are collected under the layout's
 * name and compared with an empty list at the end.
 */
package com.syrerio.binding;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.syrerio.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    /**
     * Every layout the mapper knows inflates through DataBindingUtil into its binding, every view
     * the binding maps (by binding_n tag, by id or by include) is there and of its type.
     */
    @Test
    public void everyLayoutInTheBuildInflatesThroughItsBinding() throws Exception {
        // The app theme is applied so theme attributes in the layouts resolve as they do in the
        // app.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        // Keys are layout resource ids; the values are not used.
        Map<Integer, ?> binders = ReflectionHelpers.getStaticField(DataBinderMapper.class, "BINDERS");
        for (int layoutId : binders.keySet()) {
            String name = context.getResources().getResourceEntryName(layoutId);
            try {
                // Attached to a parent, so layouts with a merge root inflate too.
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, new FrameLayout(context), true);
                if (binding == null) {
                    failures.add(name + ": no binding");
                    continue;
                }
                // Fields can sit in the generated class or in its binding superclasses, so the
                // walk climbs to, but not into, ViewDataBinding.
                for (Class<?> type = binding.getClass(); type != ViewDataBinding.class; type = type.getSuperclass()) {
                    for (Field field : type.getDeclaredFields()) {
                        // Static fields, and fields that are neither a View nor a binding, are
                        // skipped.
                        if (Modifier.isStatic(field.getModifiers())
                                || !(View.class.isAssignableFrom(field.getType())
                                        || ViewDataBinding.class.isAssignableFrom(field.getType()))) {
                            continue;
                        }
                        field.setAccessible(true);
                        if (field.get(binding) == null) {
                            failures.add(name + ": " + type.getSimpleName() + "." + field.getName() + " not found");
                        }
                    }
                }
            } catch (RuntimeException e) {
                // Only RuntimeException is collected; an Error during inflation ends the test at
                // once.
                failures.add(name + ": " + e);
            }
        }
        assertEquals(new ArrayList<String>(), failures);
    }
}
