package br.com.pi.utilitario.dominio.xml;

/**
 * Group COFINSAliq (rate over a value base), as raw strings.
 */
public class COFINSAliq {
	
    private String CST;
    private String vBC;
    private String pCOFINS;
    private String vCOFINS;
}
