/*
 * Declares the SOAP contract of the indexation service: one operation that takes three strings and
 * returns an identifier as a string.
 */
package fr.lorvetor.mrsh.poledoc.ws.indexation;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * Interface du service web d'indexation, telle que wsimport l'écrit.
 */
@WebService(name = "IndexationWS", targetNamespace = "http://indexation.ws.poledoc.mrsh.lorvetor.fr/")
public interface IndexationWS {

    /**
     * The empty target namespaces leave the result and the parts arg0 to arg2 unqualified, so a
     * client and an endpoint must agree on exactly these names.
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    public String getIndexID(
            @WebParam(name = "arg0", targetNamespace = "") String arg0,
            @WebParam(name = "arg1", targetNamespace = "") String arg1,
            @WebParam(name = "arg2", targetNamespace = "") String arg2);
}
