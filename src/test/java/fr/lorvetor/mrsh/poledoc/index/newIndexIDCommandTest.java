/*
 * Publishes the indexation endpoint at the address the generated client reads its WSDL from. It
 * then checks that newIndexIDCommand returns a new identifier on each execute, prefixed with the
 * domain and type taken from its space-separated parameter.
 */
package fr.lorvetor.mrsh.poledoc.index;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import fr.lorvetor.mrsh.poledoc.ws.indexation.IndexationWSImpl;

import javax.xml.ws.Endpoint;

import org.junit.Test;

public class newIndexIDCommandTest {

    @Test
    public void eachExecuteGetsANewIdentifierFromTheService() {
        // Port 8081 must be free; the finally block stops the endpoint so that later tests can
        // bind it again.
        Endpoint endpoint = Endpoint.publish("http://localhost:8081/IndexationWS", new IndexationWSImpl());
        try {
            newIndexIDCommand command = new newIndexIDCommand();
            // No view is given, so prepare and execute work from the parameter alone.
            assertTrue(command.prepare(null, "lieux place", 0, 0));
            String first = (String) command.execute(null, "lieux place", 0, 0);
            String second = (String) command.execute(null, "lieux place", 0, 0);
            String person = (String) command.execute(null, "lieux person", 0, 0);
            assertTrue(first, first.startsWith("lieux_place_"));
            assertNotEquals(first, second);
            assertTrue(person, person.startsWith("lieux_person_"));
        } finally {
            endpoint.stop();
        }
    }
}
