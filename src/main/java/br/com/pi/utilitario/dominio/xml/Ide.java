package br.com.pi.utilitario.dominio.xml;

/**
 * Element ide. Every value is kept as the raw string of the XML, without format checks.
 */
public class Ide {
	
    private String cUF;
    private String cNF;
    private String natOp;
    private String mod;
    private String serie;
    private String nNF;
    private String dhEmi;
    private String dhSaiEnt;
    private String tpNF;
    private String idDest;
    private String cMunFG;
    private String tpImp;
    private String tpEmis;
    private String cDV;
    private String tpAmb;
    private String finNFe;
    private String indFinal;
    private String indPres;
    private String indIntermed;
    private String procEmi;
    private String verProc;
    private String dhCont;
    private String xJust;

    public String getnNF() {
        return nNF;
    }
}
