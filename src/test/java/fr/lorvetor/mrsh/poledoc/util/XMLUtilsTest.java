/*
 * Starts an eXist-db REST server on a free port, in a temporary folder, and sends queries as admin
 * through XMLUtils.runRemoteQuery, reading back what it prints. The test stores a TEI document,
 * replaces the element whose xml:id is test_id with eXist's update extension, and reads its text
 * back. It then checks that a store with a wrong password prints nothing and leaves that text
 * unchanged.
 */
package fr.lorvetor.mrsh.poledoc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.lorvetor.mrsh.poledoc.TestSupport;

import java.net.ServerSocket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLUtilsTest {

    /**
     * Reads the string value of the test_id element; the REST reply wraps that value in an
     * exist:value element.
     */
    private static final String READ = "doc('/db/saintpierre/Projet1.xml')//*[@xml:id='test_id']/string()";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String query(String host, String query, String passwd) throws Exception {
        return TestSupport.output(() -> {
            XMLUtils.runRemoteQuery(host, query, "admin", passwd);
            return null;
        });
    }

    @Test
    public void storesUpdatesAndReadsBackOnExistAndAWrongPasswordChangesNothing() throws Exception {
        int port;
        // Binding port 0 makes the system pick a free port, which is released at once so the
        // server can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // ExistServer est dans le paquetage par défaut
        Class.forName("ExistServer").getMethod("main", String[].class).invoke(null, (Object) new String[] {folder.getRoot().getPath(), "" + port});
        String host = "http://localhost:" + port;

        // Creating the collection and storing the document must print the stored path.
        assertTrue(query(host, "xmldb:create-collection('/db', 'saintpierre'), xmldb:store('/db/saintpierre', 'Projet1.xml', "
                + "<TEI xmlns='http://www.tei-c.org/ns/1.0'><p xml:id='test_id'>avant</p></TEI>)", "").contains("/db/saintpierre/Projet1.xml"));
        // This update is not asserted here; the read that follows checks it.
        query(host, "declare default element namespace \"http://www.tei-c.org/ns/1.0\";update replace doc(\"/db/saintpierre/Projet1.xml\")"
                + "//*[@xml:id='test_id'] with <p xml:id='test_id'>THIS IS A TEST 2</p>", "");
        assertTrue(query(host, READ, "").contains(">THIS IS A TEST 2</exist:value>"));

        // A wrong password gives empty output, and the read after it must still find the updated
        // text rather than a bare TEI.
        assertEquals("", query(host, "xmldb:store('/db/saintpierre', 'Projet1.xml', <TEI/>)", "faux"));
        assertTrue(query(host, READ, "").contains(">THIS IS A TEST 2</exist:value>"));
    }
}
