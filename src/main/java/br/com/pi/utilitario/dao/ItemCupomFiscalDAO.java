/*
 * Data access for receipt items, built on the generic DAO with the entity name taken from the item
 * class's simple name. Each method here runs on the current session from HibernateUtil and opens
 * or commits no transaction, so the caller must manage one around it. There are four lookups:
 * items with missing totals for a series and date range, items of one receipt, one item found by
 * its index within a receipt, and a native delete by id.
 */
package br.com.pi.utilitario.dao;

import br.com.pi.persistencia.ExcecaoDAO;
import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dominio.ItemCupomFiscal;
import br.com.pi.utilitario.util.HibernateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;

public class ItemCupomFiscalDAO extends GenericoDAO<ItemCupomFiscal> {

    public ItemCupomFiscalDAO() {
        super(ItemCupomFiscal.class.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    public List<ItemCupomFiscal> getItensDadosNulos(
            final String serieEcf, final Date dataInicial, final Date dataFinal, final Boolean cancelado) throws ExcecaoDAO {

        List<ItemCupomFiscal> itensCupomFiscal = new ArrayList<>();

        StringBuilder sql = new StringBuilder();
        // BETWEEN includes both bounds. The item matches if any one of the three value columns is
        // null. A null cancelado throws NullPointerException when it is unboxed in the ternary
        // below.
        sql.append("SELECT icf FROM ItemCupomFiscal icf ")
                .append("INNER JOIN icf.cupomFiscal cupom ")
                .append("WHERE cupom.serieEcf = :serieEcf ")
                .append("AND cupom.dataAbertura BETWEEN :dataInicial ")
                .append("AND :dataFinal ")
                .append("AND (icf.totalBruto IS NULL OR icf.totalDesconto IS NULL ")
                .append("OR  icf.desconto IS NULL) ")
                .append(cancelado ? "AND icf.cancelado = true " : "AND icf.cancelado = false ");

        Query query = HibernateUtil.sessaoAtual().createQuery(sql.toString());
        query.setString("serieEcf", serieEcf);
        // Dates are bound as timestamps, so the time of day in each bound counts when comparing
        // against dataAbertura.
        query.setTimestamp("dataInicial", dataInicial);
        query.setTimestamp("dataFinal", dataFinal);

        try {
            itensCupomFiscal = query.list();
        } catch (HibernateException ex) {
            // The Hibernate exception's text is appended to the message rather than passed as the
            // cause.
            throw new ExcecaoDAO("Erro ao executar a consulta no banco de dados." + ex);
        }

        return itensCupomFiscal;
    }

    /**
     * Native SQL against the table itemcupomfiscal. It returns the count of deleted rows, which is
     * 0 when no row has that id.
     */
    public int removeBySql(int id) {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM itemcupomfiscal WHERE id = :id ");

        SQLQuery sQLQuery = HibernateUtil.sessaoAtual().createSQLQuery(sql.toString());
        sQLQuery.setInteger("id", id);
        sQLQuery.addEntity(ItemCupomFiscal.class);

        int resultado = sQLQuery.executeUpdate();
        return resultado;
    }

    @SuppressWarnings("unchecked")
    public List<ItemCupomFiscal> getItensPorCupomFiscal(final Integer id) throws DaoException {
        try {
            final Query query = HibernateUtil.sessaoAtual().createQuery("FROM ItemCupomFiscal icf WHERE"
                    + " icf.cupomFiscal.id = :id");
            query.setInteger("id", id);
            return query.list();
        } catch (HibernateException e) {
            // Hibernate failures are wrapped in DaoException with the original as its cause.
            throw new DaoException(e);
        }
    }

    public ItemCupomFiscal jaPosuiEsseItemCupomFiscal(int indice, int idCupomFiscal) {

        ItemCupomFiscal icf = null;

        // Recuperar o item do ecf de acordo com o indice do item passado.
        String sql = "SELECT icf FROM ItemCupomFiscal icf "
                + "INNER JOIN icf.cupomFiscal cf "
                + "WHERE icf.indice = :indice "
                + "AND cf.id = :idCupomFiscal ";

        Query query = HibernateUtil.sessaoAtual().createQuery(sql);
        query.setInteger("indice", indice);
        query.setInteger("idCupomFiscal", idCupomFiscal);
        // Returns null when no item has this index in the receipt. uniqueResult throws if more
        // than one row matches.
        icf = (ItemCupomFiscal) query.uniqueResult();

        return icf;
    }
}
