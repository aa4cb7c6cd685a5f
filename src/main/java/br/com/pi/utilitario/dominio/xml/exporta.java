/*
 * Holds two string values. The getter and setter names keep the fields' own spelling, with a
 * lowercase first letter, as in getxLocEmbarq.
 */
package br.com.pi.utilitario.dominio.xml;

public class exporta {
	
    private String UFEmbarq;

    private String xLocEmbarq;

    public String getUFEmbarq() {
        return UFEmbarq;
    }

    public void setUFEmbarq(String UFEmbarq) {
        this.UFEmbarq = UFEmbarq;
    }

    public String getxLocEmbarq() {
        return xLocEmbarq;
    }

    public void setxLocEmbarq(String xLocEmbarq) {
        this.xLocEmbarq = xLocEmbarq;
    }    
}
