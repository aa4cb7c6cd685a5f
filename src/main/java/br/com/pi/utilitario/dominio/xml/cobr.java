/*
 * Holds one fat and one dup object with plain accessors; both stay null until set.
 */
package br.com.pi.utilitario.dominio.xml;

public class cobr{
	
    private fat fat;
    private dup dup;

    public fat getFat() {
        return fat;
    }

    public void setFat(fat fat) {
        this.fat = fat;
    }

    public dup getDup() {
        return dup;
    }

    public void setDup(dup dup) {
        this.dup = dup;
    } 
}
