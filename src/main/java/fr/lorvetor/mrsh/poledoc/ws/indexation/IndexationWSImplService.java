/*
 * Client-side JAX-WS service that reads the indexation WSDL from a fixed local address and hands
 * out a typed proxy for its one port. In JAX-WS, building the service reads that WSDL, so the
 * endpoint must already be published when the constructor runs.
 */
package fr.lorvetor.mrsh.poledoc.ws.indexation;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceClient;

/**
 * Client du service web d'indexation, tel que wsimport l'écrit.
 */
@WebServiceClient(name = "IndexationWSImplService", targetNamespace = "http://indexation.ws.poledoc.mrsh.lorvetor.fr/", wsdlLocation = "http://localhost:8081/IndexationWS?wsdl")
public class IndexationWSImplService extends Service {

    private static final String NAMESPACE = "http://indexation.ws.poledoc.mrsh.lorvetor.fr/";

    public IndexationWSImplService() {
        super(wsdl(), new QName(NAMESPACE, "IndexationWSImplService"));
    }

    /**
     * The literal is well formed, so the checked exception cannot occur; turning it into an
     * unchecked one lets the constructor call this helper inside super(...).
     */
    private static URL wsdl() {
        try {
            return new URL("http://localhost:8081/IndexationWS?wsdl");
        } catch (MalformedURLException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * The port QName must match the port name in the WSDL; each getIndexID call on the proxy goes
     * to the address that WSDL gives.
     */
    public IndexationWS getIndexationWSImplPort() {
        return super.getPort(new QName(NAMESPACE, "IndexationWSImplPort"), IndexationWS.class);
    }
}
