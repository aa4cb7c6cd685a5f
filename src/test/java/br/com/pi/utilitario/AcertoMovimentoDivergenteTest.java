/*
 * Tests the correction of movement recorded on a divergent date. ControleConferenciaMovimento
 * finds an ECF's movement for a day whose caixa or session belongs to another day.
 * ControleAcertoMovimentoDivergente then repairs it so that the Conferência check comes back
 * empty. acertar runs the checks and the repair in the screen's order, sharing the conferencia
 * instance and the dia field. The tests then read caixas, sessions and the dependent rows back
 * with SQL to see what was reassigned.
 */
package br.com.pi.utilitario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import br.com.pi.utilitario.controle.ControleAcertoMovimentoDivergente;
import br.com.pi.utilitario.controle.ControleConferenciaMovimento;
import br.com.pi.utilitario.controle.ControleEcf;
import br.com.pi.utilitario.dominio.Ecf;
import br.com.pi.utilitario.util.HibernateUtil;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.NoSuchElementException;

import org.junit.Test;

/**
 * Acerto Movimento Divergente as the screen runs it: the two checks of ControleConferenciaMovimento,
 * then ControleAcertoMovimentoDivergente with the ECF of the combo (ControleEcf) and the day with
 * the time of the date field.
 */
public class AcertoMovimentoDivergenteTest extends BancoTeste {

    private final ControleConferenciaMovimento conferencia = new ControleConferenciaMovimento();
    /**
     * Month 2 is March, because GregorianCalendar counts months from 0. The 14:30 time is kept,
     * since the screen passes the date field with its time.
     */
    private final Date dia = new GregorianCalendar(2024, 2, 15, 14, 30).getTime();

    private void acertar() throws Exception {
        assertTrue(conferencia.existeMovimento("ECF1", dia));
        assertTrue(conferencia.existeMovimentoEmbolado("ECF1", dia));
        // Each test that calls acertar has a single ECF, so the first one returned is ECF1.
        Ecf ecf = new ControleEcf().getTodos().get(0);
        new ControleAcertoMovimentoDivergente().acertarMovimentoEmbolado(ecf, dia);
        // What the Conferência's "Movimento em data divergente" check runs.
        assertTrue(conferencia.getMovimentoEmbolado("ECF1", dia).isEmpty());
    }

    @Test
    public void movimentoConsistenteNaoTemProblemas() throws Exception {
        criarCupom(criarSessao("ECF1", "2024-03-15"), "ECF1", "2024-03-15 10:00:00", 1, 1, "5");

        assertTrue(conferencia.existeMovimento("ECF1", dia));
        assertFalse(conferencia.existeMovimentoEmbolado("ECF1", dia));
        // March 16 has no cupom, so no movement is found.
        assertFalse(conferencia.existeMovimento("ECF1", new GregorianCalendar(2024, 2, 16).getTime()));
    }

    @Test
    public void soCaixaDeOutraDataGanhaCaixaNovo() throws Exception {
        int sessao = criarSessao("ECF1", "2024-03-15");
        // Only the caixa date is moved back to the 14th. The repair then adds a second caixa dated
        // the 15th on the same PDV and moves the existing session to it, without creating a new
        // session.
        executar("UPDATE caixa SET datamovimento = '2024-03-14'");
        criarCupom(sessao, "ECF1", "2024-03-15 10:00:00", 1, 1, "5");

        acertar();

        assertEquals(2L, valor("SELECT count(*) FROM caixa"));
        assertEquals("2024-03-15 PDV ECF1", valor("SELECT cx.datamovimento || ' ' || p.identificador FROM sessao s "
                + "JOIN caixa cx ON cx.id = s.idcaixa JOIN pdv p ON p.id = cx.idpdv WHERE s.id = ?", sessao));
        assertEquals(1L, valor("SELECT count(*) FROM sessao"));
    }

    @Test
    public void sessaoDeOutroDiaTemOMovimentoDoDiaMovidoParaUmaCopia() throws Exception {
        int sessao = criarSessao("ECF1", "2024-03-14");
        // The session opens on the evening of the 14th and holds cupons from both days. Only the
        // cupom of the 15th and the item, payment, sangria and suprimento of that day move to a
        // new session opened on the 15th, with a user, in a caixa dated the 15th.
        executar("UPDATE sessao SET abertura = '2024-03-14 20:00'");
        int ontem = criarCupom(sessao, "ECF1", "2024-03-14 21:00:00", 1, 1, "5");
        int hoje = criarCupom(sessao, "ECF1", "2024-03-15 10:00:00", 2, 2, "5");
        criarItem(hoje, 1, "5", "1");
        executar("INSERT INTO formapagamentoefetuada (idcupom, idsessao, valor) VALUES (?, ?, 5)", hoje, sessao);
        int ecf = (Integer) valor("SELECT id FROM ecf");
        executar("INSERT INTO sangriaefetuada (idsessao, idecf, datahoraemissao) VALUES (?, ?, '2024-03-15 12:00')", sessao, ecf);
        executar("INSERT INTO suprimento (idsessao, idinformacoesecf, datahoraemissao) VALUES (?, ?, '2024-03-15 09:00')", sessao, ecf);

        acertar();

        Object nova = valor("SELECT s.id FROM sessao s JOIN caixa cx ON cx.id = s.idcaixa "
                + "WHERE s.abertura = '2024-03-15' AND cx.datamovimento = '2024-03-15' AND s.idusuario IS NOT NULL");
        assertEquals(nova, valor("SELECT idsessao FROM cupomfiscal WHERE id = ?", hoje));
        assertEquals(sessao, valor("SELECT idsessao FROM cupomfiscal WHERE id = ?", ontem));
        assertEquals(nova, valor("SELECT idsessao FROM itemcupomfiscal"));
        assertEquals(nova, valor("SELECT idsessao FROM formapagamentoefetuada"));
        assertEquals(nova, valor("SELECT idsessao FROM sangriaefetuada"));
        assertEquals(nova, valor("SELECT idsessao FROM suprimento"));
    }

    @Test
    public void ecfSemPdvNaoDeixaATransacaoAberta() throws Exception {
        // An ECF with no PDV. The repair must throw NoSuchElementException and leave no
        // transaction active on HibernateUtil's current session.
        inserir("INSERT INTO ecf (numerofabricacao, numerosequencial) VALUES ('ECF9', 1)");
        Ecf ecf = new ControleEcf().getTodos().get(0);

        assertThrows(NoSuchElementException.class, () -> new ControleAcertoMovimentoDivergente().acertarMovimentoEmbolado(ecf, dia));
        assertFalse(HibernateUtil.sessaoAtual().getTransaction().isActive());
    }
}
