package br.com.pi.utilitario;

import br.com.pi.util.Log;
import br.com.pi.utilitario.dominio.xml.DI;
import br.com.pi.utilitario.dominio.xml.Det;
import br.com.pi.utilitario.dominio.xml.DetPag;
import br.com.pi.utilitario.dominio.xml.Imposto;
import br.com.pi.utilitario.dominio.xml.InfNFe;
import br.com.pi.utilitario.dominio.xml.NfceProc;
import br.com.pi.utilitario.dominio.xml.Nfe;
import br.com.pi.utilitario.dominio.xml.Pag;
import br.com.pi.utilitario.dominio.xml.Prod;
import br.com.pi.utilitario.dominio.xml.Transforms;
import br.com.pi.utilitario.dominio.xml.adi;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Classe responsável em converter um arquivo XML de NFC-e em objeto
 *
 */
public class ConversorXML 
{
    /**
     * Built once in the constructor and reused by every call to buscaArquivo.
     */
    private final XStream xStream;

    /**
     * Construtor que configura o mapeamento do XML para os objetos
     * 
     */
    public ConversorXML() 
    {
        // Only these types may be created from the XML. Any other class named in the file is
        // rejected once the security setup below is applied.
        Class[] classes = {NfceProc.class, Nfe.class, InfNFe.class, Det.class, Prod.class, 
                            adi.class,
                            Imposto.class, Transforms.class, Pag.class, DetPag.class};
        xStream = new XStream(new DomDriver());
        // This must run before allowTypes. The default setup starts by denying every type, which
        // would throw away an allow list added earlier.
        XStream.setupDefaultSecurity(xStream);
        xStream.allowTypes(classes);

        // Classe NfeProc
        xStream.alias("nfeProc", NfceProc.class);

        // Classe Nfe
        xStream.alias("NFe", Nfe.class);

        // Classe InfNFe
        xStream.addImplicitCollection(InfNFe.class, "det");
        // Repeated det elements go straight into InfNFe's det list, with no wrapping element.
        xStream.alias("det", Det.class);

        // Classe Det
        xStream.alias("prod", Prod.class);
        xStream.alias("imposto", Imposto.class);

        // Classe Transforms
        xStream.addImplicitCollection(Transforms.class, "Transform");
        // Each Transform element is read as a plain String into the Transforms list.
        xStream.alias("Transform", String.class);

        // Classe Det: atributo nItem
        xStream.useAttributeFor(Det.class, "indice");
        // The nItem attribute of det fills Det.indice. Both calls are needed: one reads it as an
        // attribute and the other maps the name.
        xStream.aliasField("nItem", Det.class, "indice");

        // Classe Pag
        xStream.addImplicitCollection(Pag.class, "detPag");
        // Repeated detPag elements go straight into Pag's detPag list.
        xStream.alias("detPag", DetPag.class);

        // Classe DI: adi
        xStream.addImplicitCollection(DI.class, "adi");
        xStream.alias("adi", adi.class);

        // Attributes with no field (versao, Id, xmlns, Algorithm, URI, xCampo) are skipped by
        // XStream, so only nItem needs a mapping. Classes reached through a typed field (ide,
        // emit, total, Signature...) need no alias and no allowTypes entry.

    }

    /**
     *Busca dentro do caminho especificado o arquivo XML 
     * selecionado retornando um objeto NfeProc especificado  
     * 
     * @param caminho
     * 
     * @return Um null caso o arquivo não exista ou um objeto NfeProc com suas
     * informações
     */
    public NfceProc buscaArquivo(String caminho) 
    {
        NfceProc nfeProc = null;
        
        // Returns null only when the file cannot be opened. XStream parse errors are not caught
        // here and reach the caller. The file is closed in every case.
        try (FileInputStream ler = new FileInputStream(caminho))
        {
            // The parser gets the bytes, so it decodes them by the encoding the XML declares.
            // The cast fails when the root element maps to a type other than NfceProc.
            nfeProc = (NfceProc) this.xStream.fromXML(ler);
        } 
        catch(IOException ex) 
        {
            Log.erro(this, ex.getMessage());
        }

        return (nfeProc);
    }
}
