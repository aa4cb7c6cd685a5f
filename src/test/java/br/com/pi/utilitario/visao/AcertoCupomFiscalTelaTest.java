/*
 * Exercises the AcertoCupomFiscal screen against seeded rows by setting its private fields and
 * calling its private handlers through reflection, as its listeners would. The tests then check
 * table contents, enabled states and what was stored. The setup seeds a unit, item 10 and one
 * cupom of 7.50 on ECF BE0001. Each test builds its own screen after that seeding. The last three
 * tests build bare dialogs to check how ControleBloqueioJanelas restores enabled states and how
 * ComponentePaginacao copes with a failing query.
 */
package br.com.pi.utilitario.visao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.pi.utilitario.BancoTeste;
import br.com.pi.utilitario.dominio.CupomFiscal;
import br.com.pi.utilitario.dominio.ItemCupomFiscal;
import br.com.pi.utilitario.util.HibernateUtil;
import br.com.pi.utilitario.visao.aguarde.ControleBloqueioJanelas;
import br.com.pi.utilitario.visao.dto.ValoresCuponsFiscaisDto;
import br.com.pi.utilitario.visao.paginacao.ComponentePaginacao;
import br.com.pi.utilitario.visao.paginacao.Paginacao;
import br.com.pi.utilitario.visao.util.TableModelGenerico;

import java.awt.FlowLayout;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import net.sf.nachocalendar.components.DateField;

import org.junit.Before;
import org.junit.Test;

/** The screen's own paths, driven on its fields as its listeners would. */
public class AcertoCupomFiscalTelaTest extends BancoTeste {

    private AcertoCupomFiscal tela;
    private int cupom;

    @Before
    public void dados() {
        // Item 10 has price 2.50, cost 1.80 and aliquota F1, the values the first test expects on
        // screen.
        executar("INSERT INTO unidade (sigla) VALUES ('UN');"
                + "INSERT INTO item (id, nome, preco, precocusto, idaliquota, iddepartamento, idunidade) VALUES (10, 'ARROZ', 2.50, 1.80, 'F1', 1, 1)");
        // Keeps the new cupom's id for the clone, cancel and exit tests.
        cupom = criarCupom(criarSessao("BE0001", "2024-03-10"), "BE0001", "2024-03-10 10:15:30", 100, 50, "7.50");
    }

    /**
     * Reads a private field of tela, so tela must be assigned first.
     */
    private Object campo(String nome) throws Exception {
        Field campo = AcertoCupomFiscal.class.getDeclaredField(nome);
        campo.setAccessible(true);
        return campo.get(tela);
    }

    /**
     * Matches by name and parameter count only, so every overload with that count runs, and an
     * exception thrown by the handler arrives wrapped in InvocationTargetException.
     */
    private void chamar(String nome, Object... argumentos) throws Exception {
        for (Method metodo : AcertoCupomFiscal.class.getDeclaredMethods()) {
            if (metodo.getName().equals(nome) && metodo.getParameterCount() == argumentos.length) {
                metodo.setAccessible(true);
                metodo.invoke(tela, argumentos);
            }
        }
    }

    private List<ItemCupomFiscal> itens() throws Exception {
        // The items are the list behind the items table's TableModelGenerico.
        return ((TableModelGenerico) ((JTable) campo("jTableItensCuponFiscal")).getModel()).getLista();
    }

    @Test
    public void codigoDoItemPreencheOPrecoEAVerificacaoAbreComOCupom() throws Exception {
        tela = new AcertoCupomFiscal(null, false);
        ((JTextField) campo("textIdItem")).setText("10");
        // getItemPorId reads textIdItem; prices come back in pt-BR format, 2.50 as "2,50".
        chamar("getItemPorId");
        assertEquals("2,50 1,80 F1 Geral", ((JTextField) campo("textPreco")).getText() + " " + ((JTextField) campo("textPrecoCusto")).getText()
                + " " + ((JComboBox) campo("comboAliquota")).getSelectedItem() + " " + ((JComboBox) campo("comboDepartamento")).getSelectedItem());

        ValoresCuponsFiscaisDto verificado = new ValoresCuponsFiscaisDto();
        verificado.setSerieEcf("BE0001");
        verificado.setCoo(100);
        verificado.setCcf(50);
        // conexaoAcertoCupom is static on the verification screen, so it is set with a null
        // target. A screen built afterwards opens with that cupom already listed, here COO 100 in
        // row 0.
        Field pendente = VerificacaoValoresCuponsFiscais.class.getDeclaredField("conexaoAcertoCupom");
        pendente.setAccessible(true);
        pendente.set(null, verificado);
        tela = new AcertoCupomFiscal(null, false);
        assertEquals(100, ((JTable) campo("jTableCupons")).getValueAt(0, 0));
    }

    @Test
    public void clonarCopiaOsTotaisECancelarDescartaOCupomEmEdicao() throws Exception {
        // The item is tied to product 10 so the screen can load it; a price of 2.50 and a quantity
        // of 3 give 7.50, the cupom total.
        executar("UPDATE itemcupomfiscal SET iditem = 10 WHERE id = ?", criarItem(cupom, 1, "2.50", "3"));
        tela = new AcertoCupomFiscal(null, false);
        // Loaded from HibernateUtil's current session so that the contains check later shows
        // whether cancelling removed it.
        CupomFiscal emEdicao = (CupomFiscal) HibernateUtil.sessaoAtual().get(CupomFiscal.class, cupom);
        chamar("mostrarNaTela", emEdicao);

        // The clone must carry the same gross and discount totals as its source.
        chamar("clonarItem", itens().get(0));
        assertEquals(2, itens().size());
        assertEquals(itens().get(0).getTotalBruto(), itens().get(1).getTotalBruto());
        assertEquals(itens().get(0).getTotalDesconto(), itens().get(1).getTotalDesconto());

        // An unsaved edit: after cancelling, the cupom is no longer in the session and Incluir is
        // enabled again.
        emEdicao.setCoo(999);
        // The cast passes one null argument to the one-parameter handler; without it the varargs
        // array itself would be null.
        chamar("botaoCancelarActionPerformed", (Object) null);
        assertFalse(HibernateUtil.sessaoAtual().contains(emEdicao));
        assertTrue(((JButton) campo("botaoIncluir")).isEnabled());
    }

    @Test
    public void clonarDepoisDeUmaLacunaDaOMaiorIndiceMaisUm() throws Exception {
        criarItem(cupom, 1, "2.50", "1");
        // Indices 1 and 3 leave a gap. The clone must get the largest index plus one, 4, not the
        // count plus one, 3, which would repeat an index.
        criarItem(cupom, 3, "2.50", "1");
        executar("UPDATE itemcupomfiscal SET iditem = 10 WHERE idcupomfiscal = ?", cupom);
        tela = new AcertoCupomFiscal(null, false);
        chamar("mostrarNaTela", HibernateUtil.sessaoAtual().get(CupomFiscal.class, cupom));

        chamar("clonarItem", itens().get(0));
        // Sorted first, so the table's row order does not matter.
        assertEquals(List.of(1, 3, 4), itens().stream().map(ItemCupomFiscal::getIndice).sorted().collect(Collectors.toList()));
    }

    @Test
    public void sairSemConfirmarNaoDeixaAEdicaoParaOutroCommit() throws Exception {
        tela = new AcertoCupomFiscal(null, false);
        CupomFiscal emEdicao = (CupomFiscal) HibernateUtil.sessaoAtual().get(CupomFiscal.class, cupom);
        chamar("mostrarNaTela", emEdicao);
        // The COO is changed and the screen is left with Sair. A later commit on the same session
        // must not store the change, so the stored COO stays 100.
        emEdicao.setCoo(999);
        chamar("botaoSairActionPerformed", (Object) null);

        HibernateUtil.sessaoAtual().beginTransaction().commit();
        assertEquals(100, valorGravado("SELECT coo FROM cupomfiscal"));
    }

    @Test
    public void pesquisaDoDiaComAsHorasPadraoIncluiOUltimoMinuto() throws Exception {
        // Both cupons must be found: the one at 10:15:30, although the start date carries 12:00,
        // and this one at 23:59:30, in the last minute of the day.
        criarCupom(criarSessao("BE0001", "2024-03-10"), "BE0001", "2024-03-10 23:59:30", 101, 51, "1.00");
        tela = new AcertoCupomFiscal(null, false);
        ((JComboBox) campo("comboEcf")).setSelectedIndex(1);
        ((JCheckBox) campo("jCheckBoxDataAberturaInicio")).setSelected(true);
        ((DateField) campo("dataAberturaInicio")).setValue(Timestamp.valueOf("2024-03-10 12:00:00"));
        // A new Paginacao is passed, as for a first search.
        chamar("consultar", new Paginacao());
        assertEquals(2, ((JTable) campo("jTableCupons")).getRowCount());
    }

    @Test
    public void desbloquearMantemBotaoQueOProcessoDesabilitou() {
        JDialog janela = new JDialog();
        janela.getContentPane().setLayout(new FlowLayout());
        JButton incluir = new JButton();
        incluir.setName("botaoIncluir");
        JTextField texto = new JTextField();
        texto.setName("textoDoTeste");
        janela.getContentPane().add(incluir);
        janela.getContentPane().add(texto);

        new ControleBloqueioJanelas(janela).habilitarComponentesJanelaBase(false);
        // Disabled by the running process while the window is locked; unlocking must not enable it
        // again, though it does re-enable the text field.
        incluir.setEnabled(false);
        new ControleBloqueioJanelas(janela).habilitarComponentesJanelaBase(true);

        assertFalse(incluir.isEnabled());
        assertTrue(texto.isEnabled());
    }

    @Test
    public void desbloquearDevolveACadaCampoSemNomeOSeuEstado() {
        JDialog janela = new JDialog();
        janela.getContentPane().setLayout(new FlowLayout());
        JTextField ativo = new JTextField();
        JTextField inativo = new JTextField();
        inativo.setEnabled(false);
        janela.getContentPane().add(ativo);
        janela.getContentPane().add(inativo);

        // Components without a name each get back the state they had before locking, so the field
        // that was already disabled stays disabled.
        new ControleBloqueioJanelas(janela).habilitarComponentesJanelaBase(false);
        new ControleBloqueioJanelas(janela).habilitarComponentesJanelaBase(true);

        assertTrue(ativo.isEnabled());
        assertFalse(inativo.isEnabled());
    }

    @Test
    public void paginaCujaConsultaFalhaNaoTravaOPaginador() throws Exception {
        JDialog janela = new JDialog();
        ComponentePaginacao paginador = new ComponentePaginacao();
        janela.getContentPane().add(paginador);
        Paginacao paginacao = new Paginacao();
        // 35 records, so there is a next page for the button to move to.
        paginacao.setTotalDeRegistros(35);
        AtomicInteger consultas = new AtomicInteger();
        // The first query throws and the second succeeds. The counter is an AtomicInteger because
        // this thread polls it while the command may run on another thread.
        paginador.setComandoConsultaPaginacao(() -> {
            if (consultas.incrementAndGet() == 1) {
                throw new IllegalStateException("banco fora do ar");
            }
        });
        paginador.setJanelaBase(janela);
        paginador.setPaginacao(paginacao);
        paginador.setEnabled(true);
        Field botao = ComponentePaginacao.class.getDeclaredField("botaoProximaPagina");
        botao.setAccessible(true);
        JButton proxima = (JButton) botao.get(paginador);

        // Each click waits until its query ran and the window is unlocked again.
        for (int clique = 1; clique <= 2; clique++) {
            proxima.doClick();
            // Polls up to 100 × 50 ms, about 5 s per click, until the query count reaches the
            // click number and the button is enabled again.
            for (int espera = 0; espera < 100 && (consultas.get() < clique || !proxima.isEnabled()); espera++) {
                Thread.sleep(50);
            }
        }
        janela.dispose();
        // If the failure had left the paginator locked, the second click would not have queried
        // and the count would be 1.
        assertEquals(2, consultas.get());
    }
}
