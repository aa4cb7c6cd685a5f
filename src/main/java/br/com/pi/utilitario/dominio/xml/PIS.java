/*
 * Holds four PIS groups as independent fields, each with a plain getter and setter. Since no field
 * is required and no choice is stored, a reader has to test each getter for null to find the
 * filled group.
 */
package br.com.pi.utilitario.dominio.xml;

public class PIS {
	
    private PISAliq PISAliq;
    private PISQtde PISQtde;
    private PISNT PISNT;
    private PISOutr PISOutr;

    public PISAliq getPISAliq() {
        return PISAliq;
    }

    public void setPISAliq(PISAliq PISAliq) {
        this.PISAliq = PISAliq;
    }

    public PISQtde getPISQtde() {
        return PISQtde;
    }

    public void setPISQtde(PISQtde PISQtde) {
        this.PISQtde = PISQtde;
    }

    public PISNT getPISNT() {
        return PISNT;
    }

    public void setPISNT(PISNT PISNT) {
        this.PISNT = PISNT;
    }

    public PISOutr getPISOutr() {
        return PISOutr;
    }

    public void setPISOutr(PISOutr PISOutr) {
        this.PISOutr = PISOutr;
    }    
}
