/*
 * Supplies the text, icon and info dialog for one page of the speaker model explanation. setModel
 * gives the page index and model name and notifies every getter. Each getter then picks a string
 * resource by index, taking the special-model variant when the name matches one of two fixed
 * names. Special models have a fifth page and the others four. Only non-special models get an info
 * icon, on pages 2 and 3, and tapping it opens a dialog whose text has three coloured parts.
 */
package com.syrerio.viewmodel.setup;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.syrerio.R;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;
import com.syrerio.ui.viewmodel.BaseViewModel;

import javax.inject.Inject;

public class SpeakerModelInfoViewModel extends BaseViewModel {

    /**
     * Zero-based page index; indexes 0 to 4 have texts.
     */
    private int modelIndex;
    private String modelName;

    @Inject
    public SpeakerModelInfoViewModel(ResourceProvider resourceProvider, MessageRelay messageRelay) {
        super(resourceProvider, messageRelay);
    }

    public void setModel(int index, String name) {
        this.modelIndex = index;
        this.modelName = name;
        notifyChange();
    }

    public String getTopAboutText() {
        int res = -1;
        // Example: index 2 with a name that is not special picks the others' top_about_3. Index 4
        // sets a resource only for special models, and any index that matches no case leaves res
        // at -1.
        switch (modelIndex) {
            case 0:
                res = isSpecialModel() ? R.string.lbl_speaker_setup_model_one_top_about_1 : R.string.lbl_speaker_setup_model_others_top_about_1;
                break;
            case 1:
                res = isSpecialModel() ? R.string.lbl_speaker_setup_model_one_top_about_2 : R.string.lbl_speaker_setup_model_others_top_about_2;
                break;
            case 2:
                res = isSpecialModel() ? R.string.lbl_speaker_setup_model_one_top_about_3 : R.string.lbl_speaker_setup_model_others_top_about_3;
                break;
            case 3:
                res = isSpecialModel() ? R.string.lbl_speaker_setup_model_one_top_about_4 : R.string.lbl_speaker_setup_model_others_top_about_4;
                break;
            case 4:
                if (isSpecialModel())
                    res = R.string.lbl_speaker_setup_model_one_top_about_5;
                break;
        }
        return getNavigator().getString(res);
    }

    public String getDisplayText() {
        int res = -1;
        // Same page-to-resource choice as the top text, using the display string set.
        switch (modelIndex) {
            case 0:
                res = isSpecialModel() ? R.string.ae_setup_with_display_1 : R.string.ae_setup_model_others_1;
                break;
            case 1:
                res = isSpecialModel() ? R.string.ae_setup_with_display_2 : R.string.ae_setup_model_others_2;
                break;
            case 2:
                res = isSpecialModel() ? R.string.ae_setup_with_display_3 : R.string.ae_setup_model_others_3;
                break;
            case 3:
                res = isSpecialModel() ? R.string.ae_setup_with_display_4 : R.string.ae_setup_model_others_4;
                break;
            case 4:
                if (isSpecialModel())
                    res = R.string.ae_setup_with_display_5;
                break;
        }
        return getNavigator().getString(res);
    }

    public Drawable getInfoIcon() {
        if (isSpecialModel())
            return null;
        // Only pages 2 and 3 of non-special models show the icon; every other case returns null.
        if (modelIndex == 2 || modelIndex == 3) {
            return getNavigator().getDrawable(R.drawable.icn_info);
        } else {
            return null;
        }
    }

    public View.OnClickListener getInfoClickListener() {
        return b -> {
            String text = getNavigator().getString(R.string.lbl_speaker_setup_dialog);
            String t1 = getNavigator().getString(R.string.lbl_speaker_setup_dialog_t1);
            String t2 = getNavigator().getString(R.string.lbl_speaker_setup_dialog_t2);
            String t3 = getNavigator().getString(R.string.lbl_speaker_setup_dialog_t3);
            Spannable spannable = new SpannableString(text);
            try {
                // indexOf returns -1 when a part is absent, and setSpan then throws. Spans set
                // before that stay in place, and the dialog is still shown.
                int position = text.indexOf(t1);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getNavigator().getColor(R.color.tivoli_blue));
                spannable.setSpan(colorSpan, position, position + t1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                position = text.indexOf(t2);
                // Each part gets its own span object. Setting a span object that is already
                // attached moves it, so reusing one instance would colour only the last part.
                spannable.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), position, position + t2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                position = text.indexOf(t3);
                spannable.setSpan(new ForegroundColorSpan(colorSpan.getForegroundColor()), position, position + t3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IndexOutOfBoundsException e) {
                // Highlighting stops when a part is not found in the text
            }
            getNotifier().showMessage(getNavigator().getString(R.string.lbl_speaker_setup_dialog_title),
                                      spannable);
        };
    }

    private boolean isSpecialModel() {
        // Exact, case-sensitive comparison on the stored name; a null name counts as not special.
        return "Model One Digital".equals(modelName) || "Music System Home".equals(modelName);
    }
}
