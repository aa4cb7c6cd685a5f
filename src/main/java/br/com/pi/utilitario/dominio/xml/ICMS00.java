package br.com.pi.utilitario.dominio.xml;

/**
 * Group ICMS00 (fully taxed), as raw strings.
 */
public class ICMS00 {
	
    private String orig;
    private String CST;
    private String modBC;
    private String vBC;
    private String pICMS;
    private String vICMS;
    private String pFCP;
    private String vFCP;
}
