package br.com.pi.utilitario.dominio.xml;

/**
 * One adi element of DI. Repeated adi elements are an implicit collection registered
 * in ConversorXML.
 */
public class adi {
	
    private String nAdicao;
    private String nSeqAdic;
    private String cFabricante;
    private String vDescDI;
    private String nDraw;
}
