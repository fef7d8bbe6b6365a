package fr.lorvetor.mrsh.poledoc.index;

import com.xmlmind.xmledit.cmd.CommandBase;
import com.xmlmind.xmledit.view.DocumentView;

import fr.lorvetor.mrsh.poledoc.ws.indexation.IndexationWS;
import fr.lorvetor.mrsh.poledoc.ws.indexation.IndexationWSImplService;

/**
 * Commande de demande d'un nouvel identifiant d'index auprès du service d'indexation.
 */
public class newIndexIDCommand extends CommandBase {

    /**
     * Demande un identifiant au service web d'indexation.
     *
     * @param domain le domaine des ressources
     * @param type le type de ressource
     * @return l'identifiant renvoyé par le service
     */
    public static String requestID(String domain, String type){
        // A new service client is created on every request.
        IndexationWSImplService s = new IndexationWSImplService();
        IndexationWS iws = s.getIndexationWSImplPort();
        return  iws.getIndexID("", domain, type);
    }
    @Override
    public boolean prepare(DocumentView dv, String string, int i, int i1) {
        // Always ready. The parameter is only checked in execute.
        return true;
    }

    @Override
    public Object execute(DocumentView dv, String string, int i, int i1) {
        // Expects "DOMAIN TYPE" separated by a single space. With fewer than two tokens, the next
        // line throws ArrayIndexOutOfBoundsException.
        String[] domainAndType = string.split(" "); // paramètre "DOMAINE TYPE"
        return requestID(domainAndType[0], domainAndType[1]);
    }
}
