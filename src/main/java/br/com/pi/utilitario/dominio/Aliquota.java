package br.com.pi.utilitario.dominio;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Alíquota de tributação. The id is the printer's code, such as "F1" or "T18". Equality uses
 * getId, so a Hibernate proxy equals the loaded instance.
 */
public class Aliquota extends ObjetosDeDominio implements Serializable {

    private String id;
    private BigDecimal percentual;

    public Aliquota() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public BigDecimal getPercentual() {
        return percentual;
    }

    public void setPercentual(BigDecimal percentual) {
        this.percentual = percentual;
    }

    @Override
    public int hashCode() {
        return getId() == null ? 0 : getId().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Aliquota)) {
            return false;
        }
        final Aliquota other = (Aliquota) obj;
        return getId() == null ? this == obj : getId().equals(other.getId());
    }

    @Override
    public String toString() {
        return id == null ? "" : id;
    }
}
