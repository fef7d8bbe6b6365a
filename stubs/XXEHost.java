// Host example: does XMLmind XML Editor's part for one command or style extension of the project, and no more.
//   XXEHost FILE CLASS [PARAMETER [SELECTION_XPATH]]       a command (CommandBase)
//   XXEHost FILE CLASS FUNCTION ELEMENT_XPATH [ARG...]     a style extension, as CSS invoke() calls it
import com.xmlmind.xml.doc.Document;
import com.xmlmind.xml.doc.Node;
import com.xmlmind.xml.doc.XNode;
import com.xmlmind.xml.xpath.XPathUtil;
import com.xmlmind.xmledit.cmd.CommandBase;
import com.xmlmind.xmledit.styledview.StyledViewFactory;
import com.xmlmind.xmledit.stylesheet.StyleValue;
import com.xmlmind.xmledit.view.DocumentView;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class XXEHost {

    public static void main(String[] args) throws Exception {
        File file = new File(args[0]);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
        factory.setNamespaceAware(true);
        org.w3c.dom.Document dom = factory.newDocumentBuilder().parse(file);
        Document doc = new Document(dom);
        Class<?> type = Class.forName(args[1]);
        if (CommandBase.class.isAssignableFrom(type)) {
            String parameter = args.length > 2 ? args[2] : null;
            XNode[] selection = args.length > 3 ? XPathUtil.evalAsNodeSet(args[3], doc) : new XNode[0];
            DocumentView view = new DocumentView(doc, selection.length > 0 ? (Node) selection[0] : null);
            CommandBase command = (CommandBase) type.getConstructor().newInstance();
            if (command.prepare(view, parameter, 0, 0)) {
                Object result = command.execute(view, parameter, 0, 0);
                if (result instanceof String) {
                    System.out.println(result);
                }
            }
            while (Arrays.stream(Window.getWindows()).anyMatch(Window::isShowing)) {
                Thread.sleep(200);
            }
            TransformerFactory.newDefaultInstance().newTransformer().transform(new DOMSource(dom), new StreamResult(file));
            System.exit(0);
        }
        StyledViewFactory viewFactory = new StyledViewFactory();
        Object extension = type.getConstructor(String[].class, StyledViewFactory.class).newInstance(new String[0], viewFactory);
        Method function = type.getMethod(args[2], StyleValue[].class, Node.class, StyledViewFactory.class);
        StyleValue[] values = Arrays.stream(args, 4, args.length).map(StyleValue::createString).toArray(StyleValue[]::new);
        for (XNode node : XPathUtil.evalAsNodeSet(args[3], doc)) {
            StyleValue result = (StyleValue) function.invoke(extension, values, node, viewFactory);
            System.out.println(result == null ? null : result.stringValue());
        }
    }
}
