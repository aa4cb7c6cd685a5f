/*
 * Exercises the Redução Z controller and screen against the rebuilt test database. The @Before
 * method builds one day of movement on ECF1. Each test then adds stored reductions with reducao or
 * unsaved ones with nova, calls ControleReducaoZ or AcertoReducoesZ's private methods by
 * reflection, and reads rows back with valor. Every expected sum comes from that movement.
 * Cancelamentos is 13.717 (1.239 × 3 plus 5 × 2) and descontos is 2.49995 (0.15 × 3.333 plus
 * 2.00). These give 13.72 and 2.50 when rounded, and 13.71 and 2.49 when the rounding settings are
 * off.
 */
package br.com.pi.utilitario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.pi.util.Util;
import br.com.pi.utilitario.controle.ControleConfiguracao;
import br.com.pi.utilitario.controle.ControleEcf;
import br.com.pi.utilitario.controle.ControleReducaoZ;
import br.com.pi.utilitario.dominio.ReducaoZ;
import br.com.pi.utilitario.visao.AcertoReducoesZ;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import net.sf.nachocalendar.components.DateField;

import org.junit.Before;
import org.junit.Test;

/**
 * Acerto Redução Z through ControleReducaoZ as the screen calls it. The day 2024-03-07 of ECF1 has
 * a cancelled item (1.239 x 3), a cancelled cupom (5 x 2), an item discount of 0.15 on 3.333 units
 * and a cupom discount of 2.00.
 */
public class AcertoReducaoZTest extends BancoTeste {

    private final ControleReducaoZ controle = new ControleReducaoZ();
    /**
     * Session of ECF1 on 2024-03-07 made in criarMovimento; the reductions inserted by reducao use
     * it, and the one saved in incluiComSessao is expected to get it.
     */
    private int sessao;

    @Before
    public void criarMovimento() {
        sessao = criarSessao("ECF1", "2024-03-07");
        // Cupom COO 10, CCF 5, total líquido 31.33; its first item (10 × 3.333) is kept and
        // discounted, its second is cancelled below.
        int cupom = criarCupom(sessao, "ECF1", "2024-03-07 10:00:00", 10, 5, "31.33");
        int item = criarItem(cupom, 1, "10", "3.333");
        criarItem(cupom, 2, "1.239", "3");
        // One statement sets both items: indice 2 gets cancelado true and desconto 0.15 × 0 = 0,
        // indice 1 gets cancelado false and desconto 0.15 × (2 − 1) = 0.15.
        executar("UPDATE itemcupomfiscal SET cancelado = (indice = 2), desconto = 0.15 * (2 - indice) WHERE idcupomfiscal = ?", cupom);
        executar("UPDATE cupomfiscal SET desconto = 2 WHERE id = ?", cupom);
        // A second cupom (COO 11, CCF 6) with one item 5 × 2; the next line cancels it by its COO,
        // adding 10 to the day's cancellations.
        criarItem(criarCupom(sessao, "ECF1", "2024-03-07 11:00:00", 11, 6, "10"), 1, "5", "2");
        executar("UPDATE cupomfiscal SET cancelado = true WHERE coo = 11");
    }

    /**
     * Stores a reduction for the ECF with the given serial, in the day's session, with movement
     * and emission dates dia, COO 20, CRO 1 and venda bruta 100, and gives its id. An unknown
     * serial selects no row, so RETURNING yields nothing and inserir fails on the null.
     */
    private int reducao(String serie, String dia, int crz) {
        return inserir("INSERT INTO reducaoz (idinformacoesecf, idsessao, crz, coo, cro, datamovimento, dataemissao, vendabrutadiaria) "
                + "SELECT id, ?, ?, 20, 1, CAST(? AS date), CAST(? AS date), 100 FROM ecf WHERE numerofabricacao = ?",
                sessao, crz, dia, dia, serie);
    }

    private static Date dia(String dia) throws Exception {
        return Util.FORMATO_DATA_BANCO.parse(dia);
    }

    /**
     * An unsaved reduction flagged modificado, for the ECF at index ecf of ControleEcf.getTodos,
     * with COO 30 so it differs from the rows made by reducao.
     */
    private ReducaoZ nova(int ecf, String dia, int crz) throws Exception {
        ReducaoZ vo = new ReducaoZ();
        vo.setModificado(true);
        vo.setEcf(new ControleEcf().getTodos().get(ecf));
        vo.setDataMovimento(dia(dia));
        vo.setDataEmissao(dia(dia));
        vo.setCrz(crz);
        vo.setCoo(30);
        vo.setCro(1);
        vo.setVendaBrutaDiaria(new BigDecimal("100.00"));
        return vo;
    }

    @Test
    public void pesquisaReducoesDoDiaComCancelamentosEDescontos() throws Exception {
        criarSessao("ECF2", "2024-03-07");
        reducao("ECF1", "2024-03-07", 41);
        reducao("ECF2", "2024-03-07", 7);
        ReducaoZ filtro = new ReducaoZ();
        filtro.setDataMovimento(dia("2024-03-07"));
        // With no ECF in the filter, the day's reductions of both ECFs come back.
        assertEquals(2, controle.findByEcfAndData(filtro).size());

        // Index 0 of getTodos is expected to be ECF1, whose reduction carries CRZ 41 and the day's
        // sums.
        filtro.setEcf(new ControleEcf().getTodos().get(0));
        List<ReducaoZ> achadas = controle.findByEcfAndData(filtro);
        assertEquals(1, achadas.size());
        assertEquals(41, achadas.get(0).getCrz().intValue());
        // 13.72 is 3.717 from the cancelled item plus 10 from the cancelled cupom; 2.50 is 0.49995
        // from the item discount plus the cupom's 2.00, both rounded to two places.
        assertEquals(new BigDecimal("13.72"), achadas.get(0).getCancelamentos());
        assertEquals(new BigDecimal("2.50"), achadas.get(0).getDescontos());

        // A day without reductions gives an empty list rather than null.
        filtro.setDataMovimento(dia("2024-03-08"));
        assertTrue(controle.findByEcfAndData(filtro).isEmpty());

        // The screen's own search sorts the day's rows by the ECF's number, which ECF2 lacks. It runs
        // on a thread of its own, since its error box is modal.
        executar("UPDATE ecf SET numerosequencial = NULL WHERE numerofabricacao = 'ECF2'");
        // The screen is built with a null owner; its fields and consultar are private, so they are
        // reached by reflection.
        AcertoReducoesZ tela = new AcertoReducoesZ(null, false);
        Field data = AcertoReducoesZ.class.getDeclaredField("dataMovimentoPesquisa");
        data.setAccessible(true);
        ((DateField) data.get(tela)).setValue(dia("2024-03-07"));
        Method consultar = AcertoReducoesZ.class.getDeclaredMethod("consultar");
        consultar.setAccessible(true);
        Thread consulta = new Thread(() -> {
            try {
                consultar.invoke(tela);
            } catch (ReflectiveOperationException ex) {
                // A reflection failure is rethrown unchecked because the Runnable cannot throw
                // checked exceptions; it ends only this thread.
                throw new IllegalStateException(ex);
            }
        });
        // Daemon, so a modal box left open does not keep the JVM running after the tests.
        consulta.setDaemon(true);
        consulta.start();
        // Waits at most ten seconds; if consultar is still blocked, the row count is read anyway.
        consulta.join(10000);
        Field grade = AcertoReducoesZ.class.getDeclaredField("jTableListagemReducoes");
        grade.setAccessible(true);
        // Both rows are listed even though ECF2 has no numerosequencial.
        assertEquals(2, ((JTable) grade.get(tela)).getRowCount());
        tela.dispose();
    }

    @Test
    public void semDataSomaODiaDeCadaReducaoComODescontoDoCupomUmaVez() throws Exception {
        reducao("ECF1", "2024-03-07", 41);
        // A third item (1 × 1, no discount, not cancelled) on cupom COO 10 changes neither sum,
        // unless the cupom's 2.00 were added once per item.
        criarItem((Integer) valor("SELECT id FROM cupomfiscal WHERE coo = 10"), 3, "1", "1");
        ReducaoZ filtro = new ReducaoZ();
        // The filter has an ECF but no movement date, so each reduction is summed over its own
        // day.
        filtro.setEcf(new ControleEcf().getTodos().get(0));

        ReducaoZ vo = controle.findByEcfAndData(filtro).get(0);
        assertEquals(new BigDecimal("13.72"), vo.getCancelamentos());
        assertEquals(new BigDecimal("2.50"), vo.getDescontos());
    }

    @Test
    public void inserirPorSqlGuardaAReducaoOriginal() throws Exception {
        reducao("ECF1", "2024-03-07", 41);
        ReducaoZ filtro = new ReducaoZ();
        filtro.setDataMovimento(dia("2024-03-07"));
        // insertReducaoZ on a loaded reduction adds a new row instead of updating it, so CRZ 41
        // then appears twice.
        controle.insertReducaoZ(controle.findByEcfAndData(filtro).get(0));

        assertEquals(2L, valor("SELECT count(*) FROM reducaoz WHERE crz = 41"));
    }

    @Test
    public void incluiComSessaoDoDiaERecusaSegundaNoDiaECrzRepetido() throws Exception {
        ReducaoZ vo = nova(0, "2024-03-07", 41);
        // aplicaDescontosECancelamentos gives the list back with the day's sums filled in; the
        // test keeps its first element.
        vo = controle.aplicaDescontosECancelamentos(new ArrayList<>(Arrays.asList(vo)), vo.getDataMovimento()).get(0);
        // Before saving, the day has no reduction for this ECF and no row has CRZ 41.
        assertTrue(controle.isReducaoUnicaMovimento(vo));
        assertNull(controle.getReducaoPorCrzEcf("41", "ECF1"));
        // The session is found from the reduction's ECF and movement date and must be set before
        // atualizaReducaoZ saves the row.
        vo.setSessao(controle.getSessaoReducaoZ(vo));
        controle.atualizaReducaoZ(vo);

        assertEquals(sessao, valor("SELECT idsessao FROM reducaoz WHERE crz = 41"));
        assertEquals(new BigDecimal("13.72"), valor("SELECT cancelmanetos FROM reducaoz WHERE crz = 41"));
        assertEquals(new BigDecimal("2.50"), valor("SELECT descontos FROM reducaoz WHERE crz = 41"));

        // A second reduction on the same day is refused whatever its CRZ. The same CRZ on another
        // day passes isReducaoUnicaMovimento, and getReducaoPorCrzEcf still finds the saved row by
        // CRZ and serial.
        assertFalse(controle.isReducaoUnicaMovimento(nova(0, "2024-03-07", 42)));
        ReducaoZ outroDia = nova(0, "2024-03-08", 41);
        assertTrue(controle.isReducaoUnicaMovimento(outroDia));
        assertEquals(vo.getId(), controle.getReducaoPorCrzEcf("41", "ECF1").getId());
        // No session exists on 2024-03-08, so the lookup gives null.
        assertNull(controle.getSessaoReducaoZ(outroDia));
    }

    @Test
    public void alteraReducaoCarregadaNaPesquisa() throws Exception {
        int id = reducao("ECF1", "2024-03-07", 41);
        ReducaoZ filtro = new ReducaoZ();
        filtro.setDataMovimento(dia("2024-03-07"));
        // A reduction loaded by the search keeps its id, so atualizaReducaoZ changes that row in
        // place.
        ReducaoZ vo = controle.findByEcfAndData(filtro).get(0);
        vo.setCoo(99);
        vo.setVendaBrutaDiaria(new BigDecimal("150.00"));
        controle.atualizaReducaoZ(vo);

        assertEquals(99, valor("SELECT coo FROM reducaoz WHERE id = ?", id));
        assertEquals(new BigDecimal("150.00"), valor("SELECT vendabrutadiaria FROM reducaoz WHERE id = ?", id));
    }

    @Test
    public void excluiReducaoComTotalizadoresParciais() throws Exception {
        int id = reducao("ECF1", "2024-03-07", 41);
        int outra = reducao("ECF1", "2024-03-06", 40);
        // One totalizador parcial hangs off the reduction being removed; removeReducao must delete
        // it too and leave the 2024-03-06 reduction alone.
        inserir("INSERT INTO totalizadorparcialreducaoz (idreducaoz, totalizador, valor) VALUES (?, 'F1', 10)", id);
        controle.removeReducao(id);

        assertEquals(1L, valor("SELECT count(*) FROM reducaoz"));
        assertEquals(outra, valor("SELECT id FROM reducaoz"));
        assertEquals(0L, valor("SELECT count(*) FROM totalizadorparcialreducaoz"));
    }

    @Test
    public void somasTruncadasQuandoConfigurado() throws Exception {
        // Sets every configuration row whose key starts with concentrador.arredond to false, then
        // rereads the settings so the controller sees them. The sums are then cut, not rounded:
        // 13.717 gives 13.71 and 2.49995 gives 2.49.
        executar("UPDATE configuracao SET valor = 'false' WHERE chave LIKE 'concentrador.arredond%'");
        new ControleConfiguracao().atualizarPropriedadesConfiguracao();
        ReducaoZ vo = controle.aplicaDescontosECancelamentos(new ArrayList<>(Arrays.asList(nova(0, "2024-03-07", 41))),
                dia("2024-03-07")).get(0);
        assertEquals(new BigDecimal("13.71"), vo.getCancelamentos());
        assertEquals(new BigDecimal("2.49"), vo.getDescontos());
    }

    @Test
    public void semSomaDeDescontosODescontoEZero() throws Exception {
        // With every cupom's desconto NULL, the expected descontos is BigDecimal.ZERO.
        // assertEquals uses BigDecimal.equals, which compares scale, so 0.00 would not match.
        executar("UPDATE cupomfiscal SET desconto = NULL");
        ReducaoZ vo = controle.aplicaDescontosECancelamentos(new ArrayList<>(Arrays.asList(nova(0, "2024-03-07", 41))),
                dia("2024-03-07")).get(0);
        assertEquals(new BigDecimal("13.72"), vo.getCancelamentos());
        assertEquals(BigDecimal.ZERO, vo.getDescontos());
    }

    @Test
    public void crzRepetidoNaoImpedeNfce() throws Exception {
        // Every ECF becomes NFCE, and CRZ 41 already exists on the day before.
        executar("UPDATE ecf SET tipo = 'NFCE'");
        reducao("ECF1", "2024-03-06", 41);
        ReducaoZ vo = nova(0, "2024-03-07", 41);
        Method verifica = AcertoReducoesZ.class.getDeclaredMethod("verificaReducao", ReducaoZ.class);
        verifica.setAccessible(true);

        AcertoReducoesZ tela = new AcertoReducoesZ(null, false);
        // verificaReducao accepts the repeated CRZ and sets the day's session on vo, as the last
        // assertion checks.
        assertTrue((Boolean) verifica.invoke(tela, vo));
        tela.dispose();
        assertEquals(sessao, vo.getSessao().getId());
    }

    /** An error in validar (no emission date) or in the uniqueness lookup stops Confirmar, after its error box. */
    @Test
    public void erroAoValidarOuVerificarNaoDeixaGravar() throws Exception {
        executar("UPDATE ecf SET tipo = 'NFCE'");
        AcertoReducoesZ tela = new AcertoReducoesZ(null, false);
        // From here on, message boxes are answered so that the error boxes of validar and
        // verificaReducao do not block; each error box is recorded as erro.
        responderMensagens();
        ((JComboBox<?>) campo(tela, "comboECFCad")).setSelectedIndex(1);
        ((JTextField) campo(tela, "textVendaBrutaDiaria")).setText("100,00");
        ((JTextField) campo(tela, "textCOO")).setText("30");
        ((DateField) campo(tela, "dataEmissao")).setValue(null);
        Method validar = AcertoReducoesZ.class.getDeclaredMethod("validar");
        validar.setAccessible(true);
        // With no emission date, validar refuses the form.
        assertFalse((Boolean) validar.invoke(tela));

        // Renaming the column makes the uniqueness query fail; the schema is rebuilt before the
        // next test, so the change does not carry over.
        executar("ALTER TABLE reducaoz RENAME COLUMN datamovimento TO movimento");
        Method verifica = AcertoReducoesZ.class.getDeclaredMethod("verificaReducao", ReducaoZ.class);
        verifica.setAccessible(true);
        assertFalse((Boolean) verifica.invoke(tela, nova(0, "2024-03-07", 41)));
        // One entry per error box, validar's first, then verificaReducao's.
        assertEquals(List.of("erro", "erro"), mensagens);
        tela.dispose();
    }

    /**
     * Reads a private field of the screen by reflection.
     */
    private static Object campo(AcertoReducoesZ tela, String nome) throws Exception {
        Field campo = AcertoReducoesZ.class.getDeclaredField(nome);
        campo.setAccessible(true);
        return campo.get(tela);
    }
}
