/*
 * Queries, inserts and deletes ReducaoZ records on the current Hibernate session. The finders that
 * return reductions pass them through calcularDescontoECancelamento first. That method runs two
 * native SQL aggregates per reduction over the fiscal coupons of the same ECF series and caixa
 * movement day, and writes the sums into each entity's cancelamentos and descontos. Whether those
 * sums round or truncate to two decimals is read from Configuracao on every call. Writes open
 * their own transaction and roll it back before rethrowing a HibernateException as DaoException.
 */
package br.com.pi.utilitario.dao;

import br.com.pi.util.Configuracao;
import br.com.pi.util.Util;
import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dominio.ReducaoZ;
import br.com.pi.utilitario.dominio.Sessao;
import br.com.pi.utilitario.util.HibernateUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class ReducaoZDAO extends GenericoDAO<ReducaoZ> {

    public ReducaoZDAO() {
        super(ReducaoZ.class.getSimpleName());
    }

    /**
     * Builds the HQL only from the filter's non-null fields, so a null dataMovimento or ecf drops
     * that condition. A filter with both null returns every non-deactivated reduction. The same
     * null checks gate parameter binding, because Hibernate rejects a named parameter that is not
     * in the query.
     */
    public List<ReducaoZ> findByEcfAndData(ReducaoZ reducaoz) throws DaoException {
        try {
            List<ReducaoZ> listaRetorno;

            StringBuilder hql = new StringBuilder();
            hql.append("SELECT r FROM ReducaoZ r WHERE r.desativado is null ");

            if(reducaoz.getDataMovimento() != null) {
                hql.append(" AND r.dataMovimento = :data");
            }

            if(reducaoz.getEcf() != null) {
                hql.append(" AND r.ecf = :ecf");
            }

            Query query = HibernateUtil.sessaoAtual().createQuery(hql.toString());

            if (reducaoz.getDataMovimento() != null) {
                query.setDate("data", reducaoz.getDataMovimento());
            }
            if (reducaoz.getEcf() != null) {
                query.setEntity("ecf", reducaoz.getEcf());
            }

            listaRetorno = query.list();

            // Fills the totals on the loaded entities before returning them. The filter's date,
            // which may be null, chooses the day that is summed.
            calcularDescontoECancelamento(listaRetorno, reducaoz.getDatamovimento());

            return listaRetorno;
        } catch (HibernateException e) {
            throw new DaoException(e);
        }
    }

    /**
     * Finds the Sessao of the most recent fiscal coupon opened on the reduction's movement day for
     * its ECF's series. The day is widened to its first and last instant, coupons are ordered
     * newest first, and only the first row is used. Returns null when no coupon matches. The
     * reduction must have a movement date and an ECF.
     */
    public Sessao getSessaoReducaoZ(ReducaoZ reducaoz) throws DaoException{
        try {
            List<Sessao> listaRetorno;

            StringBuilder hql = new StringBuilder();
            hql.append("SELECT c.sessao ");
            hql.append("FROM   CupomFiscal c ");
            hql.append("WHERE  (c.dataAbertura BETWEEN :dataAbertura AND :dataFechamento) ");
            hql.append("AND c.serieEcf = :serieEcf ");
            hql.append("ORDER BY c.dataAbertura DESC");
            Query query = HibernateUtil.sessaoAtual().createQuery(hql.toString());
            Date dataInicio = Util.zerarHoraMinutoSegundoData(reducaoz.getDataMovimento());
            Date dataFim = Util.adicionarHoraMinutoSegundoFimDiaData(reducaoz.getDataMovimento());

            query.setTimestamp("dataAbertura", dataInicio);
            query.setTimestamp("dataFechamento", dataFim);
            query.setString("serieEcf", reducaoz.getEcf().getNumeroFabricacao());

            listaRetorno = query.list();

            if (listaRetorno.isEmpty()) {
                return null;
            }

            return listaRetorno.get(0);
        } catch (HibernateException e) {
            throw new DaoException(e);
        }
    }

    /**
     * Looks up a non-deactivated reduction by its crz counter and ECF serial. crz arrives as text
     * and is parsed with Integer.valueOf, so a non-numeric value throws NumberFormatException,
     * which is not a HibernateException and passes through unwrapped.
     */
    public ReducaoZ getReducaoPorCrzEcf(String crz, String numeroFabricacao) throws DaoException {
        try {
            List<ReducaoZ> listaRetorno;

            StringBuilder hql = new StringBuilder();
            hql.append("SELECT r FROM ReducaoZ r WHERE r.desativado is null ");
            hql.append("AND r.crz = :crz ");
            hql.append("AND r.ecf.numeroFabricacao = :numeroFabricacao ");

            Query query = HibernateUtil.sessaoAtual().createQuery(hql.toString());
            query.setInteger("crz", Integer.valueOf(crz));
            query.setString("numeroFabricacao", numeroFabricacao);

            listaRetorno = query.list();

            // A null first element is treated the same as no result.
            if (listaRetorno.isEmpty() || listaRetorno.get(0) == null) {
                return null;
            }

            // Totals are computed for every matching row using the first row's movement date, but
            // only that first row is returned.
            calcularDescontoECancelamento(listaRetorno, listaRetorno.get(0).getDataMovimento());
            return listaRetorno.get(0);

        } catch (HibernateException e) {
            throw new DaoException(e);
        }
    }

    /**
     * Same lookup keyed by movement date instead of crz; setDate binds only the calendar day.
     * Returns the first match with its totals filled in, or null.
     */
    public ReducaoZ getReducaoPorMovimentoEcf(Date dataMovimento, String numeroFabricacao) throws DaoException {
        try {
            List<ReducaoZ> listaRetorno;

            StringBuilder hql = new StringBuilder();
            hql.append("SELECT r FROM ReducaoZ r WHERE r.desativado is null ");
            hql.append("AND r.dataMovimento = :dataMovimento ");
            hql.append("AND r.ecf.numeroFabricacao = :numeroFabricacao ");

            Query query = HibernateUtil.sessaoAtual().createQuery(hql.toString());
            query.setDate("dataMovimento", dataMovimento);
            query.setString("numeroFabricacao", numeroFabricacao);

            listaRetorno = query.list();

            if (listaRetorno.isEmpty()) {
                return null;
            }

            calcularDescontoECancelamento(listaRetorno, dataMovimento);
            return listaRetorno.get(0);

        } catch (HibernateException e) {
            throw new DaoException(e);
        }
    }

    /**
     * Removes the rows in totalizadorparcialreducaoz that point at this reduction through
     * idreducaoz before deleting the reduction entity, so no partial totalizer is left referring
     * to it. flush sends the entity delete before commit. Any HibernateException rolls the whole
     * transaction back, native delete included, and is rethrown.
     */
    public void delete(ReducaoZ reducaoz) throws DaoException {
        Session session = HibernateUtil.sessaoAtual();
        Transaction t = session.beginTransaction();
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(" DELETE FROM totalizadorparcialreducaoz WHERE idreducaoz = :idReducao");
            SQLQuery query = session.createSQLQuery(sb.toString());
            query.setInteger("idReducao", reducaoz.getId());
            query.executeUpdate();

            session.delete(reducaoz);
            session.flush();
            t.commit();
        } catch (HibernateException e) {
            t.rollback();
            throw new DaoException(e);
        }
    }

    /**
     * Public entry to the totals calculation for lists loaded elsewhere. It changes the given
     * entities in place and returns the same list.
     */
    public List<ReducaoZ> aplicaDescontoECancelamento(List<ReducaoZ> listaReducaoZ, Date dataDeMovimento) {
        calcularDescontoECancelamento(listaReducaoZ, dataDeMovimento);

        return listaReducaoZ;
    }

    /**
     * For each reduction, runs two native aggregate queries over that ECF series and caixa
     * movement day, and stores the sums as cancelamentos and descontos. The first flag picks the
     * SQL function for cancellations and the second for discounts: true gives round(x, 2), false
     * gives trunc(x, 2). For example, price 1.995 times quantity 1 counts as 2.00 with round and
     * 1.99 with trunc. The string builders are shared by all iterations and cleared at the start
     * of each.
     */
    private void calcularDescontoECancelamento(List<ReducaoZ> listaReducaoZ, Date dataDeMovimento) {
        Session sessao = HibernateUtil.sessaoAtual();
        boolean isArredondar = Configuracao.getInstancia().getBoolean("concentrador.arredonda-trunca");
        boolean isArredondarAcresDesc = Configuracao.getInstancia().getBoolean("concentrador.arredondatrunca.acrescimodesconto");
        String arredondaTrunca = isArredondar ? "round" : "trunc";
        String arredondaTruncaDescAcre = isArredondarAcresDesc ? "round" : "trunc";
        StringBuilder strCancelamentos = new StringBuilder();
        StringBuilder strDescontos = new StringBuilder();

        listaReducaoZ.forEach(rz -> {
            // Each reduction must have an ECF; its serial is matched against cupomfiscal.serieecf.
            String numeroDeFabricacao = rz.getEcf().getNumeroFabricacao();
            // With no movement date given, as in a search without one, each reduction's own day.
            String dia = Util.FORMATO_DATA_BANCO.format(dataDeMovimento != null ? dataDeMovimento : rz.getDataMovimento());

            // calculando cancelamentos
            strCancelamentos.setLength(0);
            // Cancelled value counts every item of a cancelled coupon plus each cancelled item of
            // any other coupon. Each line is rounded or truncated to two decimals before summing.
            // The day is inserted as a formatted literal, while the series is bound as a
            // parameter.
            strCancelamentos.append("SELECT sum(");
            strCancelamentos.append(arredondaTrunca);
            strCancelamentos.append("(itemcupomfiscal.preco * itemcupomfiscal.quantidade, 2)) ");
            strCancelamentos.append("FROM itemcupomfiscal ");
            strCancelamentos.append(" INNER JOIN cupomfiscal ON cupomfiscal.id = itemcupomfiscal.idcupomfiscal ");
            strCancelamentos.append(" INNER JOIN sessao ON sessao.id = cupomfiscal.idsessao ");
            strCancelamentos.append(" INNER JOIN caixa ON caixa.id = sessao.idcaixa ");
            strCancelamentos.append("WHERE ((cupomfiscal.cancelado = true ");
            strCancelamentos.append(" OR itemcupomfiscal.cancelado = true) ");
            strCancelamentos.append(" AND cupomfiscal.serieecf = :serieEcf ");
            strCancelamentos.append(" AND caixa.datamovimento = '");
            strCancelamentos.append(dia);
            strCancelamentos.append("')");

            // calculando descontos
            strDescontos.setLength(0);
            // Discounts take the item discount times quantity plus the coupon discount, over items
            // and coupons that are not cancelled. The items are summed per coupon first, so that
            // each coupon's own discount is counted once.
            strDescontos.append("SELECT sum(itemcupomfiscal.descontos) ");
            strDescontos.append("+ sum(");
            strDescontos.append(arredondaTruncaDescAcre);
            strDescontos.append("(cupomfiscal.desconto,2)) ");
            // A coupon whose items are all cancelled has no row in the subquery, so its own
            // discount drops out through the inner join. Example: items with discounts 0.50 × 2
            // and 0.10 × 3 on a coupon whose own discount is 1.00 give 1.00 + 0.30 + 1.00 = 2.30.
            strDescontos.append("FROM (SELECT idcupomfiscal, sum(");
            strDescontos.append(arredondaTruncaDescAcre);
            strDescontos.append("(desconto * quantidade, 2)) AS descontos ");
            strDescontos.append(" FROM itemcupomfiscal WHERE cancelado = false GROUP BY idcupomfiscal) itemcupomfiscal ");
            strDescontos.append(" INNER JOIN cupomfiscal ON cupomfiscal.id = itemcupomfiscal.idcupomfiscal ");
            strDescontos.append(" INNER JOIN sessao ON sessao.id = cupomfiscal.idsessao ");
            strDescontos.append(" INNER JOIN caixa ON caixa.id = sessao.idcaixa ");
            strDescontos.append("WHERE cupomfiscal.cancelado = false ");
            strDescontos.append(" AND cupomfiscal.serieecf = :serieEcf ");
            strDescontos.append(" AND caixa.datamovimento = '");
            strDescontos.append(dia);
            strDescontos.append("'");

            Query queryCancelamentos = sessao.createSQLQuery(strCancelamentos.toString());
            Query queryDescontos = sessao.createSQLQuery(strDescontos.toString());
            queryCancelamentos.setString("serieEcf", numeroDeFabricacao);
            queryDescontos.setString("serieEcf", numeroDeFabricacao);

            List listaCancelamentos = queryCancelamentos.list();
            List listaDescontos = queryDescontos.list();

            // An aggregate without GROUP BY always yields one row. Over no matching rows that row
            // holds null, which is why the first element is checked and mapped to zero.
            if (listaCancelamentos != null && listaCancelamentos.get(0) != null) {
                rz.setCancelamentos(new BigDecimal(listaCancelamentos.get(0).toString()));
            } else {
                rz.setCancelamentos(BigDecimal.ZERO);
            }
            if (listaDescontos != null && listaDescontos.get(0) != null) {
                rz.setDescontos(new BigDecimal(listaDescontos.get(0).toString()));
            } else {
                rz.setDescontos(BigDecimal.ZERO);
            }
        });
    }

    /**
     * Reports whether no other non-deactivated reduction exists for the same movement date and ECF
     * serial. An id of 0 adds no exclusion. Any other id excludes that row, so a stored reduction
     * does not count against itself. Returns false without querying when the reduction or its ECF
     * is null.
     */
    public Boolean isReducaoUnicaMovimento(ReducaoZ reducaoz) throws DaoException {
        Boolean isReducaoUnica = false;

        if (reducaoz != null && reducaoz.getEcf() != null) {
            try {
                StringBuilder sql = new StringBuilder();
                sql.append("SELECT * FROM reducaoz r INNER JOIN ecf ON r.idinformacoesecf = ecf.id ");
                sql.append("WHERE r.desativado is null ");
                sql.append("AND r.dataMovimento = :dataMovimento ");
                sql.append("AND ecf.numerofabricacao = :numeroFabricacao ");

                if (reducaoz.getId() != 0) {
                    sql.append("AND r.id <> :id ");
                }

                SQLQuery query = HibernateUtil.sessaoAtual().createSQLQuery(sql.toString());

                query.setDate("dataMovimento", reducaoz.getDatamovimento());
                query.setString("numeroFabricacao", reducaoz.getEcf().getNumeroFabricacao());

                if (reducaoz.getId() != 0) {
                    query.setInteger("id", reducaoz.getId());
                }

                List listaRetorno;
                listaRetorno = query.list();

                isReducaoUnica = listaRetorno.isEmpty();
            } catch (HibernateException e) {
                throw new DaoException(e);
            }
        }

        return isReducaoUnica;
    }
    
    /**
     * Inserts the reduction with native SQL, binding each column from the entity. modificado is
     * written as a literal true, and md5_r02 receives the entity's hashCode. ecf and sessao must
     * be set. This method sets no id on the entity. The entity is then evicted so the session
     * stops tracking it, and the insert commits with the transaction.
     */
    public void insertReducaoZ(ReducaoZ reducaoz) throws DaoException {
        Session session = HibernateUtil.sessaoAtual();
        Transaction t = session.beginTransaction();
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(" INSERT INTO reducaoz ( idinformacoesecf, idsessao, crz, coo, cro, datamovimento, dataemissao, vendabrutadiaria, totalizadorgeral, cancelmanetos, descontos, codigo, desativado, modificado, md5_r02)");
            sb.append(" VALUES ( :idinformacoesecf, :idsessao, :crz, :coo, :cro, :datamovimento, :dataemissao, :vendabrutadiaria, :totalizadorgeral, :cancelmanetos, :descontos, :codigo, :desativado, true, :md5_r02)");
                        
            SQLQuery query = session.createSQLQuery(sb.toString());
            query.setInteger("idinformacoesecf", reducaoz.getEcf().getId());
            query.setInteger("idsessao", reducaoz.getSessao().getId());
            query.setInteger("crz", reducaoz.getCrz());
            query.setInteger("coo", reducaoz.getCoo());
            query.setInteger("cro", reducaoz.getCro());  
            query.setDate("datamovimento", reducaoz.getDataMovimento());
            query.setDate("dataemissao", reducaoz.getDataEmissao());
            query.setBigDecimal("vendabrutadiaria", reducaoz.getVendaBrutaDiaria()); 
            query.setBigDecimal("totalizadorgeral", reducaoz.getTotalizadorGeral());  
            query.setBigDecimal("cancelmanetos", reducaoz.getCancelamentos());    
            query.setBigDecimal("descontos", reducaoz.getDescontos());  
            query.setInteger("codigo", reducaoz.getCodigo());  
            query.setDate("desativado", reducaoz.getDesativado());
            query.setInteger("md5_r02", reducaoz.hashCode());                
            query.executeUpdate();
            
            session.evict(reducaoz);
            session.flush();
            t.commit();
        } catch (HibernateException e) {
            t.rollback();
            throw new DaoException(e);
        }
    }

}
