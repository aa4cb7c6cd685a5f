package br.com.pi.utilitario.dominio.xml;

/**
 * Group COFINSQtde (rate per quantity), as raw strings.
 */
public class COFINSQtde {
	
    private String CST;
    private String qBCProd;
    private String vAliqProd;
    private String vCOFINS;
}
