package br.com.pi.utilitario.dominio.xml;

/**
 * One detPag element (a payment). card is null unless the payment is by card.
 */
public class DetPag {
	
    private String indPag;
    private String tPag;
    private String xPag;
    private String vPag;
    private String dPag;
    private String CNPJPag;
    private String UFPag;
    private Card card;
}
