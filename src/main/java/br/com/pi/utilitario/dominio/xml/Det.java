package br.com.pi.utilitario.dominio.xml;

/**
 * Element det, one item of the document. indice receives the nItem attribute, as
 * mapped in ConversorXML, and keeps it as a string.
 */
public class Det {
	
    private String indice;
    private Prod prod;
    private Imposto imposto;
    private String infAdProd;

    public String getIndice() {
        return indice;
    }

    public Prod getProd() {
        return prod;
    }
}
