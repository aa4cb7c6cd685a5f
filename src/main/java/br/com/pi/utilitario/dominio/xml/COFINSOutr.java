package br.com.pi.utilitario.dominio.xml;

/**
 * Group COFINSOutr. Carries either vBC/pCOFINS or qBCProd/vAliqProd, the others
 * stay null.
 */
public class COFINSOutr {
	
    private String CST;
    private String vBC;
    private String pCOFINS;
    private String qBCProd;
    private String vAliqProd;
    private String vCOFINS;
}
