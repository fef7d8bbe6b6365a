// Starts a real eXist-db (exist-core) REST interface for XMLUtils.runRemoteQuery:
//   ExistServer DIR PORT   serves http://localhost:PORT/exist/rest/db/ over a minimal conf.xml in DIR
// User admin, empty password.
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.exist.http.servlets.EXistServlet;

public class ExistServer {

    private static final String CONF = "<exist>\n"
            + "  <db-connection database=\"native\" files=\"data\" pageSize=\"4096\" cacheSize=\"48M\">\n"
            + "    <pool max=\"20\" min=\"1\"/>\n"
            + "    <recovery enabled=\"no\"/>\n"
            + "  </db-connection>\n"
            + "  <xupdate allowed-fragmentation=\"50000\" enable-consistency-checks=\"no\"/>\n"
            + "  <binary-manager><cache class=\"org.exist.util.io.FileFilterInputStreamCache\"/></binary-manager>\n"
            + "  <xquery><builtin-modules>\n"
            + "    <module uri=\"http://exist-db.org/xquery/xmldb\" class=\"org.exist.xquery.functions.xmldb.XMLDBModule\"/>\n"
            + "  </builtin-modules></xquery>\n"
            + "</exist>\n";

    public static void main(String[] args) throws Exception {
        Path dir = Paths.get(args[0]).toAbsolutePath();
        Files.createDirectories(dir.resolve("data"));
        Path conf = Files.writeString(dir.resolve("conf.xml"), CONF);
        ServletHolder exist = new ServletHolder(EXistServlet.class);
        exist.setInitParameter("configuration", conf.toString());
        exist.setInitParameter("basedir", dir.toString());
        exist.setInitParameter("start", "true");
        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/exist");
        context.addServlet(exist, "/rest/*");
        exist.setInitOrder(0);
        Server server = new Server(Integer.parseInt(args[1]));
        server.setHandler(context);
        server.start();
        System.out.println("eXist-db: http://localhost:" + args[1] + "/exist/rest/db/");
    }
}
