package br.com.pi.utilitario.dominio.xml;

/**
 * Group PISAliq (rate over a value base), as raw strings.
 */
public class PISAliq {
	
    private String CST;
    private String vBC;
    private String pPIS;
    private String vPIS;
}
