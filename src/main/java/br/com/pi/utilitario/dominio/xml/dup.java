package br.com.pi.utilitario.dominio.xml;

/**
 * Element dup of cobr, as raw strings.
 */
public class dup {
	
    private String nDup;
    private String dVenc;
    private String vDup;
}
