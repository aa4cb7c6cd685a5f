package br.com.pi.utilitario.dominio.xml;

/**
 * Group ICMS40, used for CST 40, 41 and 50, as raw strings.
 */
public class ICMS40 {
	
    private String orig;
    private String CST;
    private String vICMSDeson;
    private String motDesICMS;
    private String indDeduzDeson;
}
