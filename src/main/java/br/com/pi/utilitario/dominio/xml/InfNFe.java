package br.com.pi.utilitario.dominio.xml;

import java.util.List;

/**
 * Element infNFe. The versao and Id attributes have no field and are ignored.
 * The det elements are an implicit collection registered in ConversorXML, so the
 * list keeps the document order.
 */
public class InfNFe {
	
    private Ide ide;
    private Emit emit;
    private Dest dest;
    private List<Det> det;
    private Total total;
    private Transp transp;
    private cobr cobr;
    private Pag pag;
    private InfAdic infAdic;
    private exporta exporta;
    private InfRespTec infRespTec;

    public Ide getIde() {
        return ide;
    }

    public List<Det> getDet() {
        return det;
    }
}
