/*
 * Holds one CST string that stays null until it is set.
 */
package br.com.pi.utilitario.dominio.xml;

public class IPINT {
	
    private String CST;

    public String getCST() {
        return CST;
    }

    public void setCST(String CST) {
        this.CST = CST;
    }    
}
