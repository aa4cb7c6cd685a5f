/*
 * Holds one Z reduction record tied to a session and an Ecf. It stores the counters crz, coo and
 * cro, the movement and issue dates, and the day's gross sales, grand total, cancellations and
 * discounts. getIndice(int) turns the record into display columns for a table, and setValueAt
 * refuses edits. Equality and hashing use only id.
 */
package br.com.pi.utilitario.dominio;

import br.com.pi.util.Util;
import br.com.pi.utilitario.visao.DtoGenerico;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Classe de Dominio ReducaoZ
 */

public class ReducaoZ extends ObjetosDeDominio implements Serializable, DtoGenerico {

    private int id;
    private Sessao sessao;
    private Ecf ecf;
    /**
     * Boxed, like coo and cro, so the counters may be null. In that case columns 1 and 2 of
     * getIndice return null rather than an empty string.
     */
    private Integer crz;
    private Integer coo;
    private Integer cro;
    /**
     * Two accessor pairs read and write this field: getDatamovimento/setDatamovimento and
     * getDataMovimento/setDataMovimento.
     */
    private Date dataMovimento;
    private Date dataEmissao;
    private BigDecimal vendaBrutaDiaria;
    private BigDecimal totalizadorGeral;
    private BigDecimal cancelamentos;
    private BigDecimal descontos;
    private int codigo;

    public ReducaoZ() {
    }

    /**
     * Leaves the counters, dates and amounts null until their setters are called.
     */
    public ReducaoZ(int id, Sessao sessao, Ecf ecf, int codigo, boolean modificado) {
        this.id = id;
        this.sessao = sessao;
        this.ecf = ecf;
        this.codigo = codigo;
        this.modificado = modificado;
    }

    /**
     * The datamovimento argument is stored in dataMovimento, and desativado goes into the
     * inherited field.
     */
    public ReducaoZ(int id, Sessao sessao, Ecf ecf, Integer crz, Integer coo, Integer cro, Date datamovimento,
            Date dataEmissao, BigDecimal vendaBrutaDiaria, BigDecimal totalizadorGeral, BigDecimal cancelamentos,
            BigDecimal descontos, int codigo, Date desativado, boolean modificado) {
        this.id = id;
        this.sessao = sessao;
        this.ecf = ecf;
        this.crz = crz;
        this.coo = coo;
        this.cro = cro;
        this.dataMovimento = datamovimento;
        this.dataEmissao = dataEmissao;
        this.vendaBrutaDiaria = vendaBrutaDiaria;
        this.totalizadorGeral = totalizadorGeral;
        this.cancelamentos = cancelamentos;
        this.descontos = descontos;
        this.codigo = codigo;
        this.desativado = desativado;
        this.modificado = modificado;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Sessao getSessao() {
        return sessao;
    }

    public void setSessao(Sessao sessao) {
        this.sessao = sessao;
    }

    public Ecf getEcf() {
        return ecf;
    }

    public void setEcf(Ecf ecf) {
        this.ecf = ecf;
    }

    public Integer getCrz() {
        return crz;
    }

    public void setCrz(Integer crz) {
        this.crz = crz;
    }

    public Integer getCoo() {
        return coo;
    }

    public void setCoo(Integer coo) {
        this.coo = coo;
    }

    public Integer getCro() {
        return cro;
    }

    public void setCro(Integer cro) {
        this.cro = cro;
    }

    public Date getDatamovimento() {
        return dataMovimento;
    }

    public void setDatamovimento(Date datamovimento) {
        this.dataMovimento = datamovimento;
    }

    public BigDecimal getCancelamentos() {
        return cancelamentos;
    }

    public void setCancelamentos(BigDecimal cancelamentos) {
        this.cancelamentos = cancelamentos;
    }

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(Date dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public Date getDataMovimento() {
        return dataMovimento;
    }

    public void setDataMovimento(Date dataMovimento) {
        this.dataMovimento = dataMovimento;
    }

    public BigDecimal getTotalizadorGeral() {
        return totalizadorGeral;
    }

    public void setTotalizadorGeral(BigDecimal totalizadorGeral) {
        this.totalizadorGeral = totalizadorGeral;
    }

    public BigDecimal getVendaBrutaDiaria() {
        return vendaBrutaDiaria;
    }

    public void setVendaBrutaDiaria(BigDecimal vendaBrutaDiaria) {
        this.vendaBrutaDiaria = vendaBrutaDiaria;
    }

    public BigDecimal getDescontos() {
        return descontos;
    }

    public void setDescontos(BigDecimal descontos) {
        this.descontos = descontos;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // For id 2 this gives 7 * 59 + 2 = 415, so records with equal ids hash alike.
        hash = 59 * hash + this.id;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ReducaoZ other = (ReducaoZ) obj;
        // Unlike ItemCupomFiscal, two records that both have id 0 compare equal here, even when
        // they are different objects.
        return this.id == other.id;
    }

    @Override
    public String toString() {
        return "br.com.pi.utilitario.dominio.ReducaoZ[ id=" + id + " ]";
    }

    /**
     * Column 0 formats the movement date with Util.FORMATO_DATA, or shows a blank when the date is
     * null. Columns 3 and 4 read the Ecf, so it must be set. Any other column number gives an
     * empty string.
     */
    public Object getIndice(int indice) {
        switch (indice) {
            case (0):
                return (getDataMovimento() == null ? "" : Util.FORMATO_DATA.format(getDataMovimento()));
            case (1):
                return getCrz();
            case (2):
                return getCoo();
            case (3):
                return getEcf().toString();
            case (4):
                return getEcf().getNumeroSequencial();
        }
        return "";
    }

    public void setValueAt(int indice, Object valor) {
        // Always throws, so table cells backed by this record cannot be edited through this
        // method.
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
