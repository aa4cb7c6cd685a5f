package br.com.pi.utilitario.dominio.xml;

/**
 * Element prod. Quantities and values are the raw decimal strings of the XML, such as
 * "2.0000" or "3.50". vDesc is optional and stays null when absent.
 */
public class Prod {
	
    private String cProd;
    private String cEAN;
    private String cBarra;
    private String xProd;
    private String NCM;
    private String CEST;
    private String indEscala;
    private String CNPJFab;
    private String cBenef;
    private String EXTIPI;
    private String CFOP;
    private String uCom;
    private String qCom;
    private String vUnCom;
    private String vProd;
    private String cEANTrib;
    private String cBarraTrib;
    private String uTrib;
    private String qTrib;
    private String vUnTrib;
    private String vFrete;
    private String vSeg;
    private String vDesc;
    private String vOutro;
    private String indTot;
    private DI DI;
    private String xPed;
    private String nItemPed;
    private String nFCI;
    private String nRECOPI;

    public String getcProd() {
        return cProd;
    }

    public String getqCom() {
        return qCom;
    }

    public String getvUnCom() {
        return vUnCom;
    }

    public String getvProd() {
        return vProd;
    }

    public String getvDesc() {
        return vDesc;
    }
}
