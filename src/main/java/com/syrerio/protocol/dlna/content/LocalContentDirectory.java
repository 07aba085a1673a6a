/*
 * Serves a fixed two-level DLNA content tree: root "0" holds one audio container, and that
 * container lists every song from the media library. The constructor subscribes to the library's
 * song list and turns each MediaModel into an Item kept in items. Each browse builds a fresh
 * Container through ContainerBuilder for the requested id. It copies that container's child
 * containers and items into DIDL and returns the generated XML, so the listing reflects whatever
 * items holds at that moment.
 */
package com.syrerio.protocol.dlna.content;

import android.content.ContentResolver;

import io.reactivex.functions.Consumer;

import com.syrerio.model.media.MediaModel;
import com.syrerio.playback.MediaLibrary;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jupnp.support.contentdirectory.AbstractContentDirectoryService;
import org.jupnp.support.contentdirectory.ContentDirectoryErrorCode;
import org.jupnp.support.contentdirectory.ContentDirectoryException;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.BrowseResult;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.SortCriterion;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;
import timber.log.Timber;

public class LocalContentDirectory extends AbstractContentDirectoryService {

    public final static DIDLObject.Class AUDIO_CLASS = new DIDLObject.Class("object.container.audio");
    /**
     * Joins "0" and "10" with the platform separator, giving "0/10" on Android; buildContainer
     * matches requested object ids against this exact string.
     */
    public final static String AUDIO_CONTAINER_ID = "0" + File.separator + "10";

    private DIDLParser didlParser = new DIDLParser();

    private MediaLibrary mediaRepository;
    private ContainerBuilder containerBuilder;
    private List<Item> items;

    public LocalContentDirectory(ContentResolver resolver) {
        mediaRepository = new MediaLibrary(resolver);
        containerBuilder = new ContainerBuilder();
        // Each emission replaces items with a new list converted in library order, so a later
        // emission fully supersedes the previous one; on error only a log line is written and
        // items keeps its prior value.
        mediaRepository.getAllSongs().subscribe((Consumer<List<MediaModel>>) (songList) -> {
            items = new ArrayList<>(songList.size());
                    for(MediaModel song: songList) {
                        Item songItem = song.toItem();
                        items.add(songItem);
                    }
                }, (Consumer<Throwable>) (throwable) -> {
                    Timber.e("Error getting local media.");
                });
    }

    /**
     * Only objectId affects the result: the browse flag, filter, paging bounds and sort criteria
     * are not read. An unrecognised id yields an empty DIDL document with a count of 0.
     */
    @Override
    public BrowseResult browse(String objectId, BrowseFlag browseFlag, String filter,
                               long firstResult, long maxResults, SortCriterion[] orderby) throws ContentDirectoryException {
        Container container = containerBuilder.buildContainer(objectId);
        DIDLContent didl = new DIDLContent();
        for (Container folder : container.getContainers()) {
            didl.addContainer(folder);
        }
        for (Item item : container.getItems()) {
            didl.addItem(item);
        }

        int childCount = container.getChildCount();

        try {
            // The child count serves as both the number returned and the total matches, since no
            // paging is applied; any generation failure becomes a CANNOT_PROCESS error carrying
            // the exception text.
            return new BrowseResult(didlParser.generate(didl), (long) childCount, (long) childCount);
        } catch (Exception ex) {
            throw new ContentDirectoryException(
                    ContentDirectoryErrorCode.CANNOT_PROCESS,
                    ex.toString()
            );
        }
    }

    /**
     * Inner class so it can read the enclosing service's items list directly.
     */
    class ContainerBuilder {

        Container buildContainer(String file) {

            Container container = new Container();
            container.setChildCount(0);

            // Root gets a single child container; the audio id gets every song with its count set
            // to the list size, e.g. 12 songs gives 12; any other id keeps the initial count of 0.
            if ("0".equals(file)) {
                buildAudioContainer(container);
            } else if (AUDIO_CONTAINER_ID.equals(file)) {
                for (Item song: items) {
                    container.addItem(song);
                }

                container.setChildCount(container.getItems().size());
            }

            return container;
        }
        
        /**
         * The parent id "0" links the audio container back to the root, and incrementing the
         * parent's count makes the root report 1 child.
         */
        private void buildAudioContainer(Container parent) {
            Container audioContainer = new Container();
            audioContainer.setId(AUDIO_CONTAINER_ID);
            audioContainer.setParentID("0");
            audioContainer.setClazz(AUDIO_CLASS);
            audioContainer.setTitle("Audios");

            parent.addContainer(audioContainer);
            parent.setChildCount(parent.getChildCount() + 1);
        }
    }
}
