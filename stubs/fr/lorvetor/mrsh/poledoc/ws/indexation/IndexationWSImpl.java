// Replacement for the indexation web service (the maker's own server): a small working JAX-WS endpoint.
package fr.lorvetor.mrsh.poledoc.ws.indexation;

import java.util.concurrent.atomic.AtomicLong;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

@WebService(endpointInterface = "fr.lorvetor.mrsh.poledoc.ws.indexation.IndexationWS",
        targetNamespace = "http://indexation.ws.poledoc.mrsh.lorvetor.fr/",
        serviceName = "IndexationWSImplService", portName = "IndexationWSImplPort")
public class IndexationWSImpl implements IndexationWS {
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis());

    /** A new identifier at each call, built from the domain and type; the first argument is not read. */
    @Override
    public String getIndexID(String arg0, String domain, String type) {
        return domain + "_" + type + "_" + NEXT.getAndIncrement();
    }

    public static void main(String[] args) {
        Endpoint.publish("http://localhost:8081/IndexationWS", new IndexationWSImpl());
        System.out.println("IndexationWS: http://localhost:8081/IndexationWS?wsdl");
    }
}
