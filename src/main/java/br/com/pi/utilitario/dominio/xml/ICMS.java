/*
 * Holds five ICMS groups, one field for each, and each field has a plain getter and setter. Every
 * field stays null until it is set. Nothing in the class records which group is in use, so that
 * can only be told by checking which getters return non-null.
 */
package br.com.pi.utilitario.dominio.xml;

public class ICMS {	
    private ICMSSN500 ICMSSN500;
    private ICMSSN102 ICMSSN102;
    private ICMS60 ICMS60;
    private ICMS00 ICMS00;
    private ICMS40 ICMS40;

    public ICMSSN500 getICMSSN500() {
        return ICMSSN500;
    }

    public void setICMSSN500(ICMSSN500 ICMSSN500) {
        this.ICMSSN500 = ICMSSN500;
    }

    public ICMSSN102 getICMSSN102() {
        return ICMSSN102;
    }

    public void setICMSSN102(ICMSSN102 ICMSSN102) {
        this.ICMSSN102 = ICMSSN102;
    }

    public ICMS60 getICMS60() {
        return ICMS60;
    }

    public void setICMS60(ICMS60 ICMS60) {
        this.ICMS60 = ICMS60;
    }

    public ICMS00 getICMS00() {
        return ICMS00;
    }

    public void setICMS00(ICMS00 ICMS00) {
        this.ICMS00 = ICMS00;
    }

    public ICMS40 getICMS40() {
        return ICMS40;
    }

    public void setICMS40(ICMS40 ICMS40) {
        this.ICMS40 = ICMS40;
    } 
}
