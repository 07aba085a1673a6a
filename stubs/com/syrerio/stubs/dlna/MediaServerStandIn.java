/*
 * Serves a folder tree as a UPnP media server. start first opens the HTTP file server on a free
 * port and then registers the MediaServer device. url needs that file server's port, so url, and
 * any browse that builds track URLs, works only after start. Browse turns each child of the
 * requested folder into a StorageFolder or a MusicTrack whose resource URL points back at that
 * file server.
 */
package com.syrerio.stubs.dlna;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.UUID;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.ValidationException;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.support.contentdirectory.AbstractContentDirectoryService;
import org.jupnp.support.contentdirectory.ContentDirectoryErrorCode;
import org.jupnp.support.contentdirectory.ContentDirectoryException;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.BrowseResult;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.PersonWithRole;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.SortCriterion;
import org.jupnp.support.model.container.StorageFolder;
import org.jupnp.support.model.item.MusicTrack;
import org.jupnp.util.MimeType;

/**
 * Stand-in for a UPnP media server on the network (a NAS or a computer sharing music), which
 * cannot be had here: a MediaServer device on the fork jUPnP with a ContentDirectory whose folders
 * and tracks are the folders and files under a data directory (default stubs/data/media; the
 * root's id is "0", every other id a path under it), and a plain HTTP server on the same address
 * handing out each file's bytes at the URL its track names. Like the renderer stand-in it runs on
 * the loopback interface with one address of its own.
 * Start: MediaServerStandIn name address [port [data]].
 */
public class MediaServerStandIn {

    private final String name;
    private final InetAddress address;
    private final int port;
    private final Path root;
    private UpnpService upnp;
    private HttpServer files;

    public MediaServerStandIn(String name, String address, int port, Path root) throws IOException {
        this.name = name;
        this.address = InetAddress.getByName(address);
        this.port = port;
        this.root = root.toAbsolutePath().normalize();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: MediaServerStandIn name address [port [data]]");
            System.exit(2);
        }
        new MediaServerStandIn(args[0], args[1], args.length > 2 ? Integer.parseInt(args[2]) : 0,
                Paths.get(args.length > 3 ? args[3] : "stubs/data/media")).start();
        System.out.println("Media server " + args[0] + " on " + args[1]);
        Thread.currentThread().join();
    }

    @SuppressWarnings("unchecked")
    public void start() throws IOException, ValidationException {
        files = HttpServer.create(new InetSocketAddress(address, 0), 0);
        files.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            byte[] bytes = file.startsWith(root) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
            exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (bytes != null) out.write(bytes);
            }
        });
        files.start();
        LocalService<Directory> service = new AnnotationLocalServiceBinder().read(Directory.class);
        service.setManager(new DefaultServiceManager<Directory>(service, Directory.class) {
            @Override
            protected Directory createServiceInstance() {
                return new Directory();
            }
        });
        upnp = new UpnpServiceImpl(new MediaRendererStandIn.Configuration(address, port));
        upnp.startup();
        upnp.getRegistry().addDevice(new LocalDevice(new DeviceIdentity(new UDN(UUID.randomUUID())),
                new UDADeviceType("MediaServer"), new DeviceDetails(name), service));
    }

    public void stop() {
        upnp.shutdown();
        files.stop(0);
    }

    /** The URL the file at this path under the data directory is served at. */
    public String url(String path) {
        return "http://" + address.getHostAddress() + ":" + files.getAddress().getPort() + "/" + path.replace(" ", "%20");
    }

    /** The ContentDirectory: a folder's direct children, folders first, each in name order. */
    public class Directory extends AbstractContentDirectoryService {
        @Override
        public BrowseResult browse(String objectId, BrowseFlag browseFlag, String filter, long firstResult,
                                   long maxResults, SortCriterion[] orderBy) throws ContentDirectoryException {
            // browseFlag, firstResult, maxResults and orderBy are ignored here, so every browse
            // returns all direct children. A UPnP ContentDirectory instead answers BrowseMetadata
            // with the object's own entry and returns only the requested slice.
            String path = objectId.equals("0") ? "" : objectId;
            File folder = root.resolve(path).normalize().toFile();
            File[] children = folder.listFiles();
            if (!folder.toPath().startsWith(root) || children == null) {
                throw new ContentDirectoryException(ContentDirectoryErrorCode.NO_SUCH_OBJECT);
            }
            Arrays.sort(children, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1) : a.getName().compareTo(b.getName()));
            DIDLContent didl = new DIDLContent();
            for (File child : children) {
                String id = path.isEmpty() ? child.getName() : path + "/" + child.getName();
                if (child.isDirectory()) {
                    didl.addContainer(new StorageFolder(id, objectId, child.getName(), name,
                            child.list().length, null));
                } else {
                    String title = child.getName().replaceFirst("\\.[^.]*$", "");
                    // Every track reports the type audio/mpeg and a fixed duration of one second,
                    // whatever the file holds, and the file server also sends every file as
                    // audio/mpeg.
                    didl.addItem(new MusicTrack(id, objectId, title, name, folder.getName(),
                            new PersonWithRole(name), new Res(new MimeType("audio", "mpeg"), child.length(),
                            "0:00:01", null, url(id))));
                }
            }
            try {
                return new BrowseResult(new DIDLParser().generate(didl), children.length, children.length);
            } catch (Exception e) {
                throw new ContentDirectoryException(ContentDirectoryErrorCode.CANNOT_PROCESS, e.toString());
            }
        }
    }
}
