package br.com.pi.utilitario.dominio.xml;

/**
 * Element infNFeSupl. qrCode keeps the text of the CDATA section.
 */
public class InfNFeSupl {
	
    private String qrCode;
    private String urlChave;
}
