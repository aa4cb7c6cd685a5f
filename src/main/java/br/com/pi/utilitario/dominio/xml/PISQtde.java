package br.com.pi.utilitario.dominio.xml;

/**
 * Group PISQtde (rate per quantity), as raw strings.
 */
public class PISQtde {
	
    private String CST;
    private String qBCProd;
    private String vAliqProd;
    private String vPIS;
}
