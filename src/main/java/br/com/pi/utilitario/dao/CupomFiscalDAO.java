/*
 * Reads fiscal receipt (CupomFiscal) data through Hibernate, mixing native SQL and HQL on the
 * session from HibernateUtil.sessaoAtual; only getCupomPorSerieAndCcf uses a session the caller
 * passes. The paged listing and its count share one SQL builder, montarStringSql, and one binder,
 * criarQueryHibernate. The builder appends a clause only for filters that are set, and the binder
 * sets parameters under the same conditions, so every named parameter gets a value. The other
 * methods each answer one question: totals that differ from their items, highest id or coo,
 * ccf/coo uniqueness, a receipt's session, and lookups by series, dates or ccf.
 */
package br.com.pi.utilitario.dao;

import br.com.pi.persistencia.ExcecaoDAO;
import br.com.pi.util.Configuracao;
import br.com.pi.util.Util;
import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dominio.CupomFiscal;
import br.com.pi.utilitario.dominio.ReducaoZ;
import br.com.pi.utilitario.dominio.Sessao;
import br.com.pi.utilitario.util.HibernateUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;

public class CupomFiscalDAO extends GenericoDAO<CupomFiscal> {

    public CupomFiscalDAO() {
        super(CupomFiscal.class.getSimpleName());
    }

    /**
     * Native SQL that returns the non-cancelled cupons of one series opened within the inclusive
     * date range whose totalliquido differs from the sum of totalbruto minus totaldesconto over
     * their non-cancelled items. Example: totalliquido 50.00 with items 30.00 and 25.00 less a
     * 5.00 discount is left out, while 55.00 of items with no discount is returned. With no
     * non-cancelled items the sum is NULL, the comparison is not true, and the cupom is not
     * returned.
     */
    public List<CupomFiscal> cupomComTotalDivergenteDosItens(String serieEcf, Date dataInicial, Date dataFinal, Boolean cancelado) {
        List<CupomFiscal> cuponsFiscais = new ArrayList<CupomFiscal>();
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT cupom.* FROM cupomfiscal cupom ")
                .append("WHERE cupom.totalliquido != ")
                .append("(SELECT sum(icf.totalbruto - icf.totaldesconto) ")
                .append("FROM itemcupomfiscal icf WHERE icf.cancelado = false ")
                .append("AND icf.idcupomfiscal = cupom.id) ")
                .append("AND cupom.cancelado = false ")
                .append("AND cupom.dataabertura BETWEEN :dataInicial AND :dataFinal ")
                .append("AND cupom.serieecf = :serieEcf ");

        SQLQuery query = HibernateUtil.sessaoAtual().createSQLQuery(sql.toString());
        query.setString("serieEcf", serieEcf);
        query.setTimestamp("dataInicial", dataInicial);
        query.setTimestamp("dataFinal", dataFinal);
        // addEntity maps the cupom.* columns onto CupomFiscal, so the list holds entities rather
        // than raw rows.
        query.addEntity(CupomFiscal.class);
        cuponsFiscais = query.list();
        return cuponsFiscais;
    }

    /**
     * Highest id over the whole table, with no filter by series.
     */
    public int ultimoIdCadastrado() {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT MAX(id) FROM CupomFiscal ");
        SQLQuery query = HibernateUtil.sessaoAtual().createSQLQuery(sql.toString());
        // On an empty table MAX returns NULL, which gives 0.
        Integer id = (Integer) query.uniqueResult();
        return id == null ? 0 : id;
    }

    /**
     * Highest coo over the whole table, so the coo values of all series are compared together.
     */
    public int ultimoCooCadastrado() {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT MAX(coo) FROM CupomFiscal ");
        SQLQuery query = HibernateUtil.sessaoAtual().createSQLQuery(sql.toString());
        // Same as above: an empty table gives 0.
        Integer coo = (Integer) query.uniqueResult();
        return coo == null ? 0 : coo;
    }

    /**
     * Lists one page of the filtered cupons, ordered by ccf, with buscarCupons true. Example:
     * regPorPagina 20 and primeiroReg 40 return the 41st to 60th rows. A HibernateException is
     * wrapped in DaoException.
     */
    public List<CupomFiscal> getCuponsPorReducaozFaixaDePreco(int regPorPagina, int primeiroReg,
            CupomFiscal cupomFiscal, ReducaoZ reducaoZ,
            Date dataInicial, Date dataFinal, Double vlInicial,
            Double vlFinal, boolean habilitaCache)
            throws DaoException {
        try {
            StringBuilder sb = this.montarStringSql(true, vlInicial, vlFinal, cupomFiscal, dataInicial, dataFinal);
            SQLQuery query = this.criarQueryHibernate(sb, cupomFiscal, dataInicial, dataFinal, vlInicial, vlFinal);
            query.setCacheable(habilitaCache);
            query.addEntity(CupomFiscal.class);

            query.setMaxResults(regPorPagina);
            query.setFirstResult(primeiroReg);
            return query.list();
        } catch (HibernateException e) {
            throw new DaoException("Erro ao executar a consulta no banco de dados.", e);
        }
    }

    /**
     * Counts with the same filters as the listing, so for equal arguments the total agrees with
     * what the pages return.
     */
    public Integer getQtdCuponsPorReducaozFaixaDePreco(CupomFiscal cupomFiscal, ReducaoZ reducaoZ,
            Date dataInicial, Date dataFinal,
            Double vlInicial, Double vlFinal) throws DaoException {
        try {
            StringBuilder sb = this.montarStringSql(false, vlInicial, vlFinal, cupomFiscal, dataInicial, dataFinal);
            SQLQuery query = this.criarQueryHibernate(sb, cupomFiscal, dataInicial, dataFinal, vlInicial, vlFinal);
            // The native Count is cast to BigInteger and narrowed to int; a count always yields
            // one row.
            return ((BigInteger) query.uniqueResult()).intValue();
        } catch (HibernateException e) {
            throw new DaoException("Erro ao executar a consulta no banco de dados.", e);
        }
    }

    /**
     * Each parameter is bound under exactly the condition montarStringSql used to append it, and
     * Hibernate rejects a query whose named parameters and bindings differ. A null series, a zero
     * coo, ccf or id, and a false cancelado each mean no filter.
     */
    private SQLQuery criarQueryHibernate(StringBuilder sb, CupomFiscal cupomFiscal,
            Date dataInicial, Date dataFinal,
            Double vlInicial, Double vlFinal) {
        SQLQuery query = HibernateUtil.sessaoAtual().createSQLQuery(sb.toString());
        if (cupomFiscal.getSerieEcf() != null) {
            query.setString("serieEcf", cupomFiscal.getSerieEcf());
        }
        if (cupomFiscal.getCoo() != 0) {
            query.setInteger("coo", cupomFiscal.getCoo());
        }
        if (cupomFiscal.getCcf() != 0) {
            query.setInteger("ccf", cupomFiscal.getCcf());
        }
        if (cupomFiscal.getId() != 0) {
            query.setInteger("id", cupomFiscal.getId());
        }
        // Only true is bound, so false removes the cancellation filter altogether instead of
        // selecting non-cancelled cupons.
        if (cupomFiscal.getCancelado()) {
            query.setBoolean("cancelado", cupomFiscal.getCancelado());
        }
        // Ranges are bound as pairs: if only one bound is set, neither is bound, and the builder
        // then leaves that range out.
        if (dataInicial != null && dataFinal != null) {
            query.setTimestamp("dataInicio", dataInicial);
            query.setTimestamp("dataFim", dataFinal);
        }
        if (vlInicial != null && vlFinal != null) {
            query.setDouble("vlInicial", vlInicial);
            query.setDouble("vlFinal", vlFinal);
        }
        return query;
    }

    /**
     * Builds the row query or the count query. Two configuration flags choose Round or Trunc at
     * two decimals, one for price times quantity and one for discounts and surcharges. For
     * example, 3.333 × 3 = 9.999 gives 10.00 with Round and 9.99 with Trunc, which can move a
     * cupom across a value bound.
     */
    private StringBuilder montarStringSql(boolean buscarCupons, Double vlInicial, Double vlFinal, CupomFiscal cupomFiscal, Date dataInicial, Date dataFinal) {
        boolean isArredondar = Configuracao.getInstancia().getBoolean("concentrador.arredonda-trunca");
        boolean isArredondarAcresDesc = Configuracao.getInstancia().getBoolean("concentrador.arredondatrunca.acrescimodesconto");
        String arredondaTrunca = isArredondar ? "Round" : "Trunc";
        String arredondaTruncaDescAcre = isArredondarAcresDesc ? "Round" : "Trunc";
        StringBuilder sb = new StringBuilder();
        if (buscarCupons) {
            sb.append("SELECT cf.* ");
        } else {
            sb.append("SELECT Count(cf.id) ");
        }
        sb.append("FROM cupomfiscal cf ");
        // The inner joins to sessao, pdv and ecf leave out any cupom that lacks this chain, in
        // both branches.
        sb.append(" INNER JOIN sessao s ");
        sb.append("  ON s.id = cf.idsessao ");
        sb.append(" INNER JOIN pdv p ");
        sb.append("  ON p.id = s.idpdv ");
        sb.append(" INNER JOIN ecf e ");
        sb.append("  ON e.id = p.idecf ");
        // With a value range, every filter sits in the subquery on cpf and the outer query has no
        // WHERE. Joining on tbtemp keeps only the cupons whose valor lies between vlInicial and
        // vlFinal, both bounds included.
        if (vlInicial != null && vlFinal != null) {
            sb.append(" INNER JOIN (SELECT icf.idcupomfiscal, ");
            // Per cupom, valor is the rounded item totals minus the rounded discounts plus the
            // rounded surcharges, with a NULL result turned into 0; cancelled items are excluded.
            sb.append(" COALESCE(SUM(");
            sb.append(arredondaTrunca);
            sb.append(" (icf.preco * icf.quantidade,2)) - ");
            sb.append(" SUM(");
            sb.append(arredondaTruncaDescAcre);
            sb.append(" (icf.desconto * icf.quantidade,2)) + ");
            sb.append(" SUM(");
            sb.append(arredondaTruncaDescAcre);
            sb.append(" (icf.acrescimo * icf.quantidade,2)),0) AS valor");
            sb.append(" FROM   itemcupomfiscal AS icf ");
            sb.append(" INNER JOIN cupomfiscal cpf ");
            sb.append("   ON cpf.id = icf.idcupomfiscal ");
            sb.append(" INNER JOIN sessao s2 ");
            sb.append("  ON s2.id = cpf.idsessao ");
            sb.append(" INNER JOIN pdv p2 ");
            sb.append("  ON p2.id = s2.idpdv ");
            sb.append(" INNER JOIN ecf e2 ");
            sb.append("  ON e2.id = p2.idecf ");
            sb.append(" WHERE  icf.cancelado = false ");
            if (cupomFiscal.getCancelado()) {
                sb.append(" AND cpf.cancelado = :cancelado ");
            }
            if (cupomFiscal.getSerieEcf() != null) {
                // The series has to match both the ECF's numerofabricacao and the cupom's
                // serieecf, and both use the same :serieEcf binding.
                sb.append(" AND e2.numerofabricacao = :serieEcf ");
                sb.append(" AND cpf.serieecf = :serieEcf ");
            }
            if (cupomFiscal.getCoo() != 0) {
                sb.append(" AND cpf.coo = :coo ");
            }
            if (cupomFiscal.getCcf() != 0) {
                sb.append(" AND cpf.ccf = :ccf ");
            }
            if (cupomFiscal.getId() != 0) {
                sb.append(" AND cpf.id = :id ");
            }
            if (dataInicial != null && dataFinal != null) {
                sb.append(" AND cpf.dataAbertura BETWEEN :dataInicio AND :dataFim");
            }
            // Grouping by cupom id gives one valor row per cupom, so the join does not duplicate
            // cupons.
            sb.append(" GROUP  BY icf.idcupomfiscal) AS tbtemp ");
            sb.append("    ON tbtemp.idcupomfiscal = cf.id ");
            sb.append("       AND tbtemp.valor BETWEEN :vlInicial AND :vlFinal");
        } else {
            // Without a value range, the serial clauses are appended only for a serial, as they are
            // bound.
            sb.append("WHERE 1 = 1 ");
            // After WHERE 1 = 1, every optional clause can start with AND, whichever of them are
            // present.
            if (cupomFiscal.getSerieEcf() != null) {
                sb.append("AND e.numerofabricacao = :serieEcf ");
                sb.append("AND cf.serieecf = :serieEcf ");
            }
            if (cupomFiscal.getCancelado()) {
                sb.append("AND cf.cancelado = :cancelado ");
            }
            if (cupomFiscal.getCoo() != 0) {
                sb.append(" AND cf.coo = :coo ");
            }
            if (cupomFiscal.getCcf() != 0) {
                sb.append(" AND cf.ccf = :ccf ");
            }
            if (cupomFiscal.getId() != 0) {
                sb.append(" AND cf.id = :id ");
            }
            if (dataInicial != null && dataFinal != null) {
                sb.append(" AND cf.dataAbertura BETWEEN :dataInicio AND :dataFim");
            }
        }
        // Only the row query is ordered, by ccf, so paging by offset walks the cupons in ccf
        // order.
        if (buscarCupons) {
            sb.append(" order by cf.ccf");
        }
        return sb;
    }

    /**
     * Returns true when no other cupom of the same series uses this ccf or this coo, since the
     * EXISTS result is negated. A non-zero id leaves that row out, so editing cupom 7 with its own
     * ccf 10 and coo 55 still passes; a null or zero id checks every row.
     */
    public boolean isCcfCooUnico(int ccf, int coo, String numeroFabricacao, Integer id) throws DaoException {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT EXISTS (SELECT id ");
            sb.append(" FROM   cupomfiscal cf ");
            sb.append(" WHERE  (cf.ccf = :ccf ");
            sb.append("  OR cf.coo = :coo) ");
            sb.append("  AND cf.serieecf = :serieEcf ");
            if (id != null && id != 0) {
                sb.append(" AND cf.id <> :id ");
            }
            sb.append(") ");
            SQLQuery querySQL = HibernateUtil.sessaoAtual().createSQLQuery(sb.toString());
            querySQL.setString("serieEcf", numeroFabricacao);
            querySQL.setInteger("coo", coo);
            querySQL.setInteger("ccf", ccf);
            if (id != null && id != 0) {
                querySQL.setInteger("id", id);
            }
            return !(Boolean) querySQL.uniqueResult();
        } catch (HibernateException ex) {
            throw new DaoException(ex);
        }
    }

    /**
     * Finds the cupons of the same series within the window Util derives from dataAbertura, sorts
     * their sessions by abertura, newest first, and returns the first session, or null if there is
     * none.
     */
    public Sessao getSessaoCupomFiscal(CupomFiscal cupomFiscal) throws DaoException {
        try {
            StringBuilder sbHql = new StringBuilder();
            final Date dataInicial = Util.zerarHoraMinutoSegundoData(cupomFiscal.getDataAbertura());
            Date dataFinal = Util.adicionarHoraMinutoSegundoFimDiaData(cupomFiscal.getDataAbertura());
            sbHql.append("SELECT cupomFiscal.sessao ");
            sbHql.append("FROM   CupomFiscal cupomFiscal ");
            sbHql.append("WHERE  (cupomFiscal.dataAbertura BETWEEN :dataAbertura AND :dataFechamento) ");
            sbHql.append("AND cupomFiscal.serieEcf = :serieEcf ");
            // When the window starts before the cupom's opening time, only sessions opened before
            // that moment qualify. The binding below repeats this test, so the parameter exists
            // exactly when the clause does.
            if (dataInicial.before(cupomFiscal.getDataAbertura())) {
                sbHql.append("AND cupomFiscal.sessao.abertura < :aberturaCupom ");
            }
            sbHql.append("ORDER BY cupomFiscal.sessao.abertura DESC ");
            Query query = HibernateUtil.sessaoAtual().createQuery(sbHql.toString());
            query.setTimestamp("dataAbertura", dataInicial);
            query.setTimestamp("dataFechamento", dataFinal);
            query.setString("serieEcf", cupomFiscal.getSerieEcf());
            if (dataInicial.before(cupomFiscal.getDataAbertura())) {
                query.setTimestamp("aberturaCupom", cupomFiscal.getDataAbertura());
            }
            List listaRetorno = query.list();
            if (listaRetorno.isEmpty()) {
                return null;
            } else {
                return (Sessao) listaRetorno.get(0);
            }

        } catch (HibernateException ex) {
            throw new DaoException(ex);
        }
    }

    /**
     * Returns the cupons of one series whose dataAbertura falls within the range, both bounds
     * included. A HibernateException from list becomes an ExcecaoDAO whose message carries the
     * exception's text.
     */
    public List<CupomFiscal> getCuponsForadoIntervalo(String serieEcf, Date dataInicial, Date dataFinal) throws ExcecaoDAO {
        List<CupomFiscal> cuponsFiscais = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT cupom FROM CupomFiscal cupom ")
                .append("WHERE cupom.serieEcf = :serieEcf ")
                .append("AND cupom.dataAbertura BETWEEN :dataInicial ")
                .append("AND :dataFinal ");

        Query query = HibernateUtil.sessaoAtual().createQuery(sql.toString());
        query.setString("serieEcf", serieEcf);
        query.setTimestamp("dataInicial", dataInicial);
        query.setTimestamp("dataFinal", dataFinal);
        try {
            cuponsFiscais = query.list();
            return cuponsFiscais;
        } catch (HibernateException ex) {
            throw new ExcecaoDAO("Erro ao executar a consulta no banco de dados." + ex);
        }
    }

    /**
     * Runs on the Session the caller passes, so it shares the caller's session and transaction. It
     * returns null when nothing matches, and throws when the series holds that ccf more than once;
     * the HibernateException is rethrown with its text in the new message.
     */
    public CupomFiscal getCupomPorSerieAndCcf(Session sessao, String serieEcf, int ccf) {
        CupomFiscal cupom = null;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT cupom FROM CupomFiscal cupom ")
                    .append("WHERE cupom.ccf = :ccf ")
                    .append("AND cupom.serieEcf = :serieEcf ");

            Query query = sessao.createQuery(sql.toString());

            query.setString("serieEcf", serieEcf);
            query.setInteger("ccf", ccf);
            cupom = (CupomFiscal) query.uniqueResult();
            return cupom;
        } catch (HibernateException ex) {
            throw new HibernateException("Erro ao executar a consulta no banco de dados." + ex);
        }
    }
}
