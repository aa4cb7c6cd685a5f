package br.com.pi.utilitario.dominio.xml;

/**
 * Group PISOutr. Carries either vBC/pPIS or qBCProd/vAliqProd, the others stay null.
 */
public class PISOutr {
	
    private String CST;
    private String vBC;
    private String pPIS;
    private String qBCProd;
    private String vAliqProd;
    private String vPIS;
}
