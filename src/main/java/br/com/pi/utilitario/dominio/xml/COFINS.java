/*
 * Holds four COFINS groups as separate fields, each with a plain getter and setter. The class
 * keeps no indicator of which group is filled, so any mix of them may be non-null.
 */
package br.com.pi.utilitario.dominio.xml;

public class COFINS {
	
    /**
     * Each field starts null until its setter runs, and the getter returns the stored reference as
     * it was set.
     */
    private COFINSAliq COFINSAliq;
    private COFINSQtde COFINSQtde;
    private COFINSNT COFINSNT;
    private COFINSOutr COFINSOutr;

    public COFINSAliq getCOFINSAliq() {
        return COFINSAliq;
    }

    public void setCOFINSAliq(COFINSAliq COFINSAliq) {
        this.COFINSAliq = COFINSAliq;
    }

    public COFINSQtde getCOFINSQtde() {
        return COFINSQtde;
    }

    public void setCOFINSQtde(COFINSQtde COFINSQtde) {
        this.COFINSQtde = COFINSQtde;
    }

    public COFINSNT getCOFINSNT() {
        return COFINSNT;
    }

    public void setCOFINSNT(COFINSNT COFINSNT) {
        this.COFINSNT = COFINSNT;
    }

    public COFINSOutr getCOFINSOutr() {
        return COFINSOutr;
    }

    public void setCOFINSOutr(COFINSOutr COFINSOutr) {
        this.COFINSOutr = COFINSOutr;
    }    
}
