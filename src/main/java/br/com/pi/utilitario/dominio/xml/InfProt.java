package br.com.pi.utilitario.dominio.xml;

/**
 * Element infProt. The Id attribute is ignored. cStat 100 means authorized.
 */
public class InfProt {
	
    private String tpAmb;
    private String verAplic;
    private String chNFe;
    private String dhRecbto;
    private String nProt;
    private String digVal;
    private String cStat;
    private String xMotivo;
    private String cMsg;
    private String xMsg;
}
