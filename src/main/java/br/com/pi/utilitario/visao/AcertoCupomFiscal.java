/*
 * Swing dialog for finding fiscal receipts (cupons fiscais) and correcting or creating them, along
 * with their items and payments. The Consulta tab filters by ECF and either a movement date with
 * an hour window or COO, CCF or database id. consultar fills the Listagem grid through a command
 * kept in componentePaginacao. A double-click loads a cupom into the Cadastro tab, where the item
 * form and payment form change in-memory sets until Confirmar runs validar, preencherVoCadastro,
 * validarRestricoesCupom and atualizarCupom. Three fields are shared by most methods: cupomFiscal
 * (the loaded entity, or null for a new one), itemCupomFiscal (the item being edited) and
 * modoCadastro. Deleting an item or a payment writes to the database at once, while additions wait
 * for Confirmar.
 */
package br.com.pi.utilitario.visao;

import br.com.pi.util.Configuracao;
import br.com.pi.util.Log;
import br.com.pi.util.MD5Sum;
import br.com.pi.util.Util;
import br.com.pi.utilitario.controle.ControleAliquota;
import br.com.pi.utilitario.controle.ControleConferenciaMovimento;
import br.com.pi.utilitario.controle.ControleCupomFiscal;
import br.com.pi.utilitario.controle.ControleDepartamento;
import br.com.pi.utilitario.controle.ControleEcf;
import br.com.pi.utilitario.controle.ControleFormaPagamento;
import br.com.pi.utilitario.controle.ControleItem;
import br.com.pi.utilitario.controle.ControleItemCupomFiscal;
import br.com.pi.utilitario.controle.ControleSessao;
import br.com.pi.utilitario.dao.FormaPagamentoEfetuadaDAO;
import br.com.pi.utilitario.dao.ItemCupomFiscalDAO;
import br.com.pi.utilitario.dao.PagamentoTefDAO;
import br.com.pi.utilitario.dao.exception.DaoException;
import br.com.pi.utilitario.dao.exception.ObjetoNaoEncontradoException;
import br.com.pi.utilitario.dominio.Aliquota;
import br.com.pi.utilitario.dominio.Cliente;
import br.com.pi.utilitario.dominio.CupomFiscal;
import br.com.pi.utilitario.dominio.Departamento;
import br.com.pi.utilitario.dominio.Ecf;
import br.com.pi.utilitario.dominio.FormaPagamento;
import br.com.pi.utilitario.dominio.FormaPagamentoEfetuada;
import br.com.pi.utilitario.dominio.Item;
import br.com.pi.utilitario.dominio.ItemCupomFiscal;
import br.com.pi.utilitario.dominio.PagamentoTef;
import br.com.pi.utilitario.dominio.Sessao;
import br.com.pi.utilitario.util.Constantes;
import br.com.pi.utilitario.util.HibernateUtil;
import br.com.pi.utilitario.visao.aguarde.ComandoExecutarComAguarde;
import br.com.pi.utilitario.visao.aguarde.ExecutaProcessoComAguarde;
import br.com.pi.utilitario.visao.dto.ValoresCuponsFiscaisDto;
import br.com.pi.utilitario.visao.paginacao.ComandoConsultaPaginacao;
import br.com.pi.utilitario.visao.paginacao.ComponentePaginacao;
import br.com.pi.utilitario.visao.paginacao.Paginacao;
import br.com.pi.utilitario.visao.util.ColumnModelGenerico;
import br.com.pi.utilitario.visao.util.ConfiguradorBotoes;
import br.com.pi.utilitario.visao.util.DesktopUtil;
import br.com.pi.utilitario.visao.util.FormatadorCampo;
import br.com.pi.utilitario.visao.util.TableModelGenerico;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

import net.sf.nachocalendar.components.DateField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Dialog whose widgets are all created by initComponents. Its combos and tables use raw Swing
 * models filled with domain objects, hence the suppressed raw-type and unchecked warnings. Most
 * handlers at the end of the class only forward to the private methods above them.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class AcertoCupomFiscal extends JDialog {

    // Rounding-or-truncating switch passed to Util.arredondarTruncarValor for price times
    // quantity, both in the live total and in the item's totalBruto and totalDesconto.
    private final boolean isArredondar = Configuracao.getInstancia().getBoolean("concentrador.arredonda-trunca");
    // Separate switch used only by atualizarCampoTotalLiquido when it multiplies the per-unit
    // discount by the quantity.
    private final boolean isArredondarDescAcre = Configuracao.getInstancia().getBoolean("concentrador.arredondatrunca.acrescimodesconto");
    // Only getItemPorId reads this; it skips the item lookup while the value is
    // MODO_EDICAO_CADASTRO. Other methods set MODO_INCLUSAO_CADASTRO or MODO_INICIAL.
    private int modoCadastro = Constantes.MODO_INCLUSAO_CADASTRO;
    private final ControleCupomFiscal controleCupomFiscal;
    // Entity double-clicked in the Listagem grid, or null while a new cupom is being typed. When
    // set, the item and payment methods change its own sets in place so the save sees them.
    // limparCampos sets it back to null, and cancel or close evicts it from the Hibernate session.
    private CupomFiscal cupomFiscal;
    // Item row opened from the items grid for editing; null means the next confirm builds a new
    // ItemCupomFiscal. validarItem also uses it so the row being edited may keep its own indice.
    private ItemCupomFiscal itemCupomFiscal; 
    private final ControleItem controleItem;
    private final ControleEcf controleEcf;
    private final ControleSessao controleSessao;
    // These six fields hold a search field's text as it was when focus arrived. The matching
    // focus-lost handler compares against it and clears the pagination only when the text really
    // changed.
    private String dtAberturaInicio;
    private String dtAberturaFim;
    private String vlInicio;
    private String vlFim;
    private String coo;
    private String ccf;
    private JButton botaoAdicionarFormaPagamento;
    private JButton botaoCancelar;
    private JButton botaoCancelarItem;
    private JButton botaoClonarItem;
    private JButton botaoConfirmar;
    private JButton botaoConfirmarItem;
    private JButton botaoExcluir;
    private JButton botaoExcluirItem;
    private JButton botaoIncluir;
    private JButton botaoLimparBusca;
    private JButton botaoPesquisar;
    private JButton botaoRemoverFormaPagamento;
    private JButton botaoSair;
    private JCheckBox checkCancelado;
    private JCheckBox checkCanceladoCad;
    private JCheckBox checkCestaBasica;
    private JCheckBox checkFechado;
    private JCheckBox checkItemCancelado;
    private JCheckBox checkTotalizado;
    private JComboBox comboAliquota;
    private JComboBox comboDepartamento;
    private JComboBox comboEcf;
    private JComboBox comboEcfCad;
    private JComboBox comboFormaPagamento;
    private JComboBox comboSessaoUsuario;
    // Holds the last search command and its Paginacao. Every change to a search criterion calls
    // limpar on it.
    private ComponentePaginacao componentePaginacao;
    private DateField dataAbertura;
    private DateField dataAberturaInicio;
    private DateField dataFechamento;
    private JFormattedTextField fTextHoraFim;
    private JFormattedTextField fTextHoraInicio;
    private JTabbedPane guiaItens;
    private JTabbedPane guiaPrincipal;
    private JCheckBox jCheckBoxDataAberturaInicio;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPaneCadastroItens;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel13;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JPanel jPanelConsulta;
    private JPanel jPanelHoraAbertura;
    private JPanel jPanelMovimento;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JTabbedPane jTabbedPane1;
    private JTable jTableCupons;
    private JTable jTableFormaPagamentoEfetuada;
    private JTable jTableItensCuponFiscal;
    private JLabel labelFrete;
    private JTextField textCcf;
    private JTextField textCcfCad;
    private JFormattedTextField textCodigoFormaPagamentoEfetuada;
    private JTextField textCoo;
    private JTextField textCooCad;
    private JTextField textDescontoItem;
    private JTextField textFrete;
    private JTextField textIdBanco;
    private JTextField textIdCliente;
    private JTextField textIdItem;
    private JTextField textIndice;
    private JTextField textPreco;
    private JTextField textPrecoCusto;
    private JTextField textQuantidade;
    private JTextField textTotalCupom;
    private JTextField textTotalItens;
    private JTextField textTotalLiquido;
    private JFormattedTextField textValorFormaPagamemento;
    private JFormattedTextField textValorRecebidoFormaPagamementoEfetuada;
    private JTextField textVlrFinal;
    private JTextField textVlrInicial;
    private JToolBar tooBarBotoes;
    private JToolBar tooBarBotoes1;

    // The constructor order matters. initComponents creates the widgets and configurarComponentes
    // swaps their documents. The grids then get TableModelGenerico models, which later code casts
    // to. The combos are filled before consultaVerificado, which selects an ECF and may run a
    // search at once.
    public AcertoCupomFiscal(Frame parente, Boolean modal) {
        super(parente, modal);
        this.controleCupomFiscal = new ControleCupomFiscal();
        this.controleItem = new ControleItem();
        this.controleEcf = new ControleEcf();
        this.controleSessao = new ControleSessao();
        initComponents();
        configurarComponentes();
        // initComponents leaves DefaultTableModel placeholders in all three tables. These empty
        // generic models replace them so the later casts to TableModelGenerico hold from the
        // start.
        atualizarGridCuponsFiscais(new ArrayList<>());
        atualizarGridItensCupomFiscal(new HashSet<>());
        atualizarGridFormaPagamento(new HashSet<>());
        this.preencherComboEcf();
        this.preencherComboFormaPagamentos();
        preencherComboAliquota();
        preencherComboDepartamento();
        // With both arguments null, the user combo gets only its blank placeholder until an ECF
        // and an opening date are chosen on the Cadastro tab.
        preencherComboSessoesUsuario(null, null);
        componentePaginacao.limpar();
        this.consultaVerificado();        
    }

    // Picks up a cupom handed over by VerificacaoValoresCuponsFiscais, if one is waiting. It
    // selects its ECF, types its CCF and COO, and runs the same paged search as Pesquisar, but
    // synchronously and without the wait dialog. Returns quietly when nothing was handed over.
    public void consultaVerificado() {
        try {
            ValoresCuponsFiscaisDto verificado = VerificacaoValoresCuponsFiscais.getCupomVerificado();
            if(verificado == null) {
                return;
            }
            // JComboBox changes the selection only when the returned Ecf is found among the
            // combo's entries. Otherwise the current ECF stays selected.
            this.comboEcf.setSelectedItem(new ControleEcf().getEcfPorSerie(verificado.getSerieEcf()));
            this.textCcf.setText(String.valueOf(verificado.getCcf()));
            this.textCoo.setText(String.valueOf(verificado.getCoo()));
            // Turns off the movement-date filter so consultar searches by COO and CCF. setSelected
            // does not fire the checkbox's ActionListener, so the date and hour fields keep their
            // enabled state.
            this.jCheckBoxDataAberturaInicio.setSelected(false);
            // Cleared right after use so the same cupom is not searched again the next time the
            // dialog opens.
            VerificacaoValoresCuponsFiscais.zerarCupomVerificado();            
            // The lambda captures this Paginacao object, and the same object is handed to
            // componentePaginacao below. The stored command and the paging state therefore refer
            // to one query.
            Paginacao paginacao = new Paginacao();
            ComandoConsultaPaginacao comandoPaginacao = () -> {
                consultar(paginacao);
                // After each search page, the Cadastro form is emptied, the total field is
                // recoloured for the searched ECF and day, and the items sub-tab returns to
                // Cadastro.
                limparCampos();                
                buscarItemFaltandoEOuDuplicado();
                guiaItens.setSelectedIndex(0);
            };
            componentePaginacao.limpar();            
            comandoPaginacao.executar();
            componentePaginacao.setComandoConsultaPaginacao(comandoPaginacao);
            componentePaginacao.setJanelaBase(this);
            componentePaginacao.setPaginacao(paginacao);            
        } catch (DaoException ex) {
            Log.erro(this, ex, "Erro ao consultar item vindo da verificação de cupons");
        }
    }

    // Builds two separate models from one list. A DefaultComboBoxModel stores the selected item,
    // so sharing one model would tie the search ECF and the Cadastro ECF to the same selection.
    private void preencherComboEcf() {
        try {
            List<Ecf> listaEcf = (new ControleEcf()).getTodos();
            // The blank Ecf at index 0 stands for "no ECF". validar rejects selected index 0 or
            // below, and consultar checks the id.
            listaEcf.add(0, new Ecf());
            DefaultComboBoxModel model1 = new DefaultComboBoxModel(listaEcf.toArray(new Ecf[0]));
            DefaultComboBoxModel model = new DefaultComboBoxModel(listaEcf.toArray(new Ecf[0]));
            comboEcf.setModel(model1);
            comboEcfCad.setModel(model);
        } catch (DaoException ex) {
            Log.erro(this, "Erro ao preencher combo de ECFs", ex);
            DesktopUtil.msgErro(this, ex, "Erro ao preencher combo de ECFs");
        }
    }   
    
    // Index 0 holds a blank FormaPagamento. validarFormaPagamento rejects any selection at index 0
    // or below.
    private void preencherComboFormaPagamentos() {
        try {
            List<FormaPagamento> listaFormaPgt = (new ControleFormaPagamento()).getTodos();
            listaFormaPgt.add(0, new FormaPagamento());
            DefaultComboBoxModel model1 = new DefaultComboBoxModel(listaFormaPgt.toArray(new FormaPagamento[0]));
            comboFormaPagamento.setModel(model1);
        } catch (DaoException ex) {
            Log.erro(this, "Erro ao preencher combo de Forma de Pagamento", ex);
            DesktopUtil.msgErro(this, ex, "Erro ao preencher combo de Forma de Pagamento");
        }
    }
    
    // Both arguments null means a new cupom, so only the blank entry is listed. Otherwise the
    // sessions for that movement date and ECF serial are loaded. Any exception, not only a DAO
    // one, ends in the error dialog.
    private void preencherComboSessoesUsuario(Date dataMovimento, String serieEcf) {
        try {
            List<Sessao> listaSessoes;
            if (dataMovimento == null && serieEcf == null) { //Incluir
                listaSessoes = new ArrayList<>();
            }
            else {           //Edição
                listaSessoes = controleSessao.getSessaoUsuario(dataMovimento, serieEcf);                
            }
            // Placeholder at index 0. validar refuses index 0 or below, so a real user session
            // must be picked before saving.
            listaSessoes.add(0, new Sessao());
            DefaultComboBoxModel model1 = new DefaultComboBoxModel(listaSessoes.toArray(new Sessao[0]));
            comboSessaoUsuario.setModel(model1);
        } catch (Exception ex) {
            Log.erro(this, "Erro ao preencher combo de Sessões de Usuário", ex);
            DesktopUtil.msgErro(this, ex, "Erro ao preencher combo de Sessões de Usuário");
        }
    }
    
    // Reloads the user sessions whenever the Cadastro ECF or opening date changes. It does nothing
    // when no ECF is selected or the selected ECF has no manufacturing number.
    private void verificarPreenchimentoComboSessao() {
        if(comboEcfCad.getSelectedItem() != null && ((Ecf)comboEcfCad.getSelectedItem()).getNumeroFabricacao() != null) {
            String serieEcf = ((Ecf)comboEcfCad.getSelectedItem()).getNumeroFabricacao();
            Date dataMovimento = (Date) dataAbertura.getValue();
            preencherComboSessoesUsuario(dataMovimento, serieEcf);
        }
    }

    // setModel rebuilds the table's columns from the model, so the custom column model has to be
    // installed again after every model swap.
    private void atualizarGridCuponsFiscais(List<CupomFiscal> lista) {
        TableModelGenerico<CupomFiscal> modelo = new TableModelGenerico<>(lista, 12);
        jTableCupons.setModel(modelo);
        organizarNomeColuna();
    }  
    
    // The grid gets a new sorted copy, not the set itself, so later getLista calls return this
    // list. For example, indices 3, 1, 2 display as 1, 2, 3. The "Total Itens" field is recomputed
    // from the same list.
    private void atualizarGridItensCupomFiscal(Set<ItemCupomFiscal> dados) {
        List<ItemCupomFiscal> list = new ArrayList<>();
        list.addAll(dados);
        // Ascending by indice through int subtraction: a negative result puts t first.
        list.sort((ItemCupomFiscal t,ItemCupomFiscal t1) -> t.getIndice() - t1.getIndice());        
        TableModelGenerico<ItemCupomFiscal> modelo = new TableModelGenerico<>(list, 12);
        jTableItensCuponFiscal.setModel(modelo);
        organizarNomeColunaItemCupomFiscal();
        atualizarCampoTotalItens(list);
    }
    
    // No sort here, so payment rows appear in the HashSet's iteration order.
    private void atualizarGridFormaPagamento(Set<FormaPagamentoEfetuada> dados) {
        List<FormaPagamentoEfetuada> list = new ArrayList<>();
        list.addAll(dados);
        TableModelGenerico<FormaPagamentoEfetuada> modelo = new TableModelGenerico<>(list, 12);
        jTableFormaPagamentoEfetuada.setModel(modelo);
        organizarNomeColunaFormaPagamentoEfetuada();
    }    

    // Builds a CupomFiscal probe from the search fields and asks ControleCupomFiscal for one page
    // of matches. An ECF is always required. With the movement box ticked, the search covers one
    // day between two times. Without it, at least one of COO, CCF or Id must be given. Matches
    // replace the Listagem grid and switch to that tab. A DAO or number-parsing failure empties
    // the grid.
    private void consultar(Paginacao paginacao) {
        try {
            Ecf ecf = (Ecf) comboEcf.getSelectedItem();
            if (ecf != null && ecf.getId() != 0) {
                Date dtInicio = null;
                Date dtFim = null;                
                CupomFiscal cupomFiscalPesquisa = new CupomFiscal();
                if(jCheckBoxDataAberturaInicio.isSelected()) {
                    // The ##:## mask keeps a colon in the text. "08:30" splits into "08" and "30".
                    // An untouched mask splits into blank parts, which validarHorario reports as
                    // missing.
                    String[] horario = fTextHoraInicio.getText().split(":");
                    if(!validarHorario(horario)) {
                        return;
                    }
                    // The typed hours and minutes are added as offsets to the date returned by
                    // Util.zerarHoraMinutoSegundoData. When that date is the start of the day,
                    // 08:30 gives 08:30:00.000.
                    dtInicio = Util.zerarHoraMinutoSegundoData((Date) dataAberturaInicio.getValue());                    
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(dtInicio);
                    cal.add(Calendar.HOUR, Integer.parseInt(horario[0].trim()));
                    cal.add(Calendar.MINUTE, Integer.parseInt(horario[1].trim()));
                    dtInicio = cal.getTime();

                    horario = fTextHoraFim.getText().split(":");
                    if(!validarHorario(horario)) {
                        return;
                    }
                    // The end is built from the same movement day as the start, so one search
                    // never spans more than that date.
                    dtFim = Util.zerarHoraMinutoSegundoData((Date) dataAberturaInicio.getValue());                    
                    Calendar cal1 = Calendar.getInstance();
                    cal1.setTime(dtFim);
                    cal1.add(Calendar.HOUR, Integer.parseInt(horario[0].trim()));
                    cal1.add(Calendar.MINUTE, Integer.parseInt(horario[1].trim()));
                    // The end time takes in its whole minute, so "23:59" reaches 23:59:59.999.
                    cal1.add(Calendar.MILLISECOND, 59999);
                    dtFim = cal1.getTime();
                    // A start later than the end, for example 10:00 to 09:00, is refused before
                    // any query runs.
                    if(dtInicio.compareTo(dtFim) > 0) {
                        DesktopUtil.apresentarMensagem(this, "Data de início maior que data de fechamento.");
                        return;
                    }
                } else if (textCoo.getText().isEmpty() && textCcf.getText().isEmpty() && textIdBanco.getText().isEmpty()){
                    DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("COO ou CCF ou Id."));
                    textCoo.requestFocus();
                    return;
                }            
                cupomFiscalPesquisa.setSerieEcf(ecf.getNumeroFabricacao());
                // COO, CCF and Id are applied in both modes, so they also narrow a date search.
                setCooCcfIdBancoNoCupom(cupomFiscalPesquisa);
                // Only a ticked box sets the cancelled flag on the probe. Unticked, the probe
                // keeps CupomFiscal's default.
                if(checkCancelado.isSelected()) {
                  cupomFiscalPesquisa.setCancelado(true);
                }
                Double vlrInicial = null;
                Double vlrFinal = null;
                // The value range applies only when both bounds are filled; a single bound is
                // ignored. Grouping dots are dropped and the decimal comma becomes a dot, so
                // "1.234,56" parses as 1234.56.
                if(!textVlrInicial.getText().isEmpty() && !textVlrFinal.getText().isEmpty()) {
                    vlrInicial = Double.parseDouble(textVlrInicial.getText().replace(".", "").replace(",", "."));
                    vlrFinal = Double.parseDouble(textVlrFinal.getText().replace(".", "").replace(",", "."));
                }                
                List<CupomFiscal> lista = controleCupomFiscal.getCuponsPorReducaozFaixaDePreco(paginacao, cupomFiscalPesquisa, null, dtInicio, dtFim, vlrInicial, vlrFinal, false);
                // Reuses the installed generic model instead of building a new one, so the column
                // layout from organizarNomeColuna stays in place.
                TableModelGenerico model = (TableModelGenerico) jTableCupons.getModel();
                model.setLista(lista, 10);
                jTableCupons.updateUI();
                if (lista != null && !lista.isEmpty()) {
                    // Tab indices follow addTab order: 0 Cadastro, 1 Consulta, 2 Listagem.
                    guiaPrincipal.setSelectedIndex(2);
                } else {
                    DesktopUtil.apresentarMensagem(this, "Nenhum cupom encontrado!");
                }
            } else {
                DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("ECF."));
            }
        } catch (DaoException | NumberFormatException ex) {
            atualizarGridCuponsFiscais(new ArrayList<>());
            Log.erro(this, ex);
            DesktopUtil.apresentarMensagem(this, "Erro ao pesquisar Cupons Fiscais!");
        }
    }

    // Accepts the two split parts only when both are non-blank and form a valid clock time: hour 0
    // to 23 and minute 0 to 59. "25:00" and "12:60" get the correction message, and a blank part
    // gets the fill-in message. Each failure shows its own dialog, so callers only return.
    private boolean validarHorario(String[] horario) {
        if(!horario[0].trim().isEmpty() && !horario[1].trim().isEmpty()) {
            if(Integer.parseInt(horario[0].trim()) < 0 || Integer.parseInt(horario[0].trim()) > 23 || Integer.parseInt(horario[1].trim()) < 0 || Integer.parseInt(horario[1].trim()) > 59) {                
                DesktopUtil.apresentarMensagem(this, "Corrigir Hora de Abertura.");
                return false;
            }
        }
        else {
            DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("Hora Abertura."));
            return false;
        }
        return true;        
    }

    // Copies each non-blank COO, CCF and Id field onto the probe as an int. The fields accept up
    // to ten digits, so a value such as 9999999999, which is beyond int range, throws
    // NumberFormatException. consultar catches it.
    private void setCooCcfIdBancoNoCupom(CupomFiscal cupomFiscalPesquisa) {        
        if (DesktopUtil.validarString(textCoo.getText().trim())) {
            String numeroSequencial = textCoo.getText().trim();
            cupomFiscalPesquisa.setCoo(Integer.parseInt(numeroSequencial));
        }
        if (DesktopUtil.validarString(textCcf.getText().trim())) {
            String ccfPesquisa = textCcf.getText().trim();
            cupomFiscalPesquisa.setCcf(Integer.parseInt(ccfPesquisa));
        }
        if (DesktopUtil.validarString(textIdBanco.getText().trim())) {
            String idBanco = textIdBanco.getText().trim();
            cupomFiscalPesquisa.setId(Integer.parseInt(idBanco));
        }
    }

    // Must run after initComponents. Each setDocument installs a FormatadorCampo that limits
    // length and character class, and it discards whatever text the field held before.
    // textQuantidade starts with the three-decimal format; later methods swap it per item.
    public void configurarComponentes() {
        textCoo.setDocument(new FormatadorCampo(10, "NUMERO"));
        textIdCliente.setDocument(new FormatadorCampo(10, "NUMERO"));
        textCooCad.setDocument(new FormatadorCampo(10, "NUMERO"));
        textCcfCad.setDocument(new FormatadorCampo(10, "NUMERO"));
        textTotalCupom.setDocument(new FormatadorCampo(10, "MONETARIO"));
        textIdItem.setDocument(new FormatadorCampo(9, "NUMERO"));
        textIndice.setDocument(new FormatadorCampo(9, "NUMERO"));
        textPreco.setDocument(new FormatadorCampo(10, "MONETARIO"));
        textPrecoCusto.setDocument(new FormatadorCampo(10, "MONETARIO"));
        textQuantidade.setDocument(new FormatadorCampo(10, "FORMATO_TRES_DECIMAIS"));
        textDescontoItem.setDocument(new FormatadorCampo(10, "MONETARIO"));
        textTotalLiquido.setDocument(new FormatadorCampo(10, "MONETARIO"));
        textCcf.setDocument(new FormatadorCampo(10, "NUMERO"));
        textIdBanco.setDocument(new FormatadorCampo(10, "NUMERO"));
        textVlrInicial.setDocument(new FormatadorCampo(10, "MONETARIO"));
        textVlrFinal.setDocument(new FormatadorCampo(10, "MONETARIO"));
        
        // With auto-resize off and both scrollbars always shown, wide column sets scroll sideways
        // instead of being squeezed into the dialog's width.
        jTableCupons.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        
        jTableItensCuponFiscal.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jScrollPane4.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane4.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        
        this.comboEcf.setForeground(DesktopUtil.COR_AZUL_PADRAO);
        this.comboEcfCad.setForeground(DesktopUtil.COR_AZUL_PADRAO);
        this.comboAliquota.setForeground(DesktopUtil.COR_AZUL_PADRAO);
        this.comboDepartamento.setForeground(DesktopUtil.COR_AZUL_PADRAO);
        this.comboFormaPagamento.setForeground(DesktopUtil.COR_AZUL_PADRAO);
        this.comboSessaoUsuario.setForeground(DesktopUtil.COR_AZUL_PADRAO);        

        //INFORMANDO O MODELO DE FORMATO DO CAMPO Valor Total Pagamento
        this.textValorFormaPagamemento.setDocument(new FormatadorCampo(10, "MONETARIO"));
        
        //Inicializar com Consultar por Movimento
        jCheckBoxDataAberturaInicio.setSelected(true);
        // Read-only because atualizarCampoTotalItens always rewrites it from the item rows.
        textTotalItens.setEditable(false);
        
        checkCancelado.setToolTipText("Marque para retornar cupons cancelados");
        
        // Valor Forma pagamento Efetuada
        textValorRecebidoFormaPagamementoEfetuada.setDocument(new FormatadorCampo(10, "MONETARIO"));
        
        this.textFrete.setDocument(new FormatadorCampo(10, "MONETARIO"));
        
    }

    // Mask of four digits around a fixed colon for the hour fields. Only if the mask were rejected
    // would null be returned, and the fields would then take free text.
    private MaskFormatter getFormatter() {                
        try {
            MaskFormatter mf = new MaskFormatter("##:##");
            return mf;
        } catch (ParseException ex) {
            Log.erro(this, ex);
        }
        return null;
    }         

    // Column indices refer to the generic model's columns for CupomFiscal. Indices 4 and 5 get no
    // column here.
    private void organizarNomeColuna() {
        ColumnModelGenerico colunas = new ColumnModelGenerico(jTableCupons.getFontMetrics(jTableCupons.getFont()), true, ColumnModelGenerico.AZUL_CLARO);
        colunas.adicionarColunaNumerica(0, 9, "COO");
        colunas.adicionarColunaNumerica(1, 9, "CCF");
        colunas.adicionarColunaAlfaNumerica(2, 15, "Data Abertura");
        colunas.adicionarColunaAlfaNumerica(3, 15, "Data Fechamento");
        colunas.adicionarColunaNumerica(6, 8, "Total Cupom");
        colunas.adicionarColunaBooleana(7, 8, "Cancelado");
        colunas.adicionarColunaBooleana(8, 8, "Fechado");
        colunas.adicionarColunaBooleana(9, 8, "Totalizado");
        colunas.adicionarColunaAlfaNumerica(10, 10, "Cliente");
        colunas.adicionarColunaAlfaNumerica(11, 20, "ECF");
        jTableCupons.setColumnModel(colunas);
    }
    
    private void organizarNomeColunaItemCupomFiscal() {
        // Same pattern for the item rows: model column indices mapped to width and heading, with
        // "Código Item" first and "Vlr. Item" last.
        ColumnModelGenerico colunas = new ColumnModelGenerico(jTableItensCuponFiscal.getFontMetrics(jTableItensCuponFiscal.getFont()), true, ColumnModelGenerico.AZUL_CLARO);
        colunas.adicionarColunaNumerica(0, 6, "Código Item");
        colunas.adicionarColunaAlfaNumerica(1, 20, "Descrição");
        colunas.adicionarColunaNumerica(2, 8, "Índice");
        colunas.adicionarColunaBooleana(3, 5, "Cancelado");
        colunas.adicionarColunaAlfaNumerica(4, 13, "Departamento");
        colunas.adicionarColunaAlfaNumerica(5, 7, "Alíquota");
        colunas.adicionarColunaNumerica(6, 7, "Quantidade");
        colunas.adicionarColunaAlfaNumerica(7, 5, "Un.");
        colunas.adicionarColunaNumerica(8, 8, "Vlr. Unit.");
        colunas.adicionarColunaNumerica(9, 8, "Acréscimo");        
        colunas.adicionarColunaNumerica(10, 8, "Desconto");        
        colunas.adicionarColunaNumerica(11, 8, "Vlr. Item");        
        jTableItensCuponFiscal.setColumnModel(colunas);
    }
    
    private void organizarNomeColunaFormaPagamentoEfetuada() {
        // Three visible columns for a payment row: its form, the value and the amount received.
        ColumnModelGenerico colunas = new ColumnModelGenerico(jTableFormaPagamentoEfetuada.getFontMetrics(jTableFormaPagamentoEfetuada.getFont()), true, ColumnModelGenerico.AZUL_CLARO);
        colunas.adicionarColunaAlfaNumerica(0, 35, "Forma de Pagamento");
        colunas.adicionarColunaNumerica(1,9,"Valor");
        colunas.adicionarColunaNumerica(2,9,"Valor Recebido");
        
        jTableFormaPagamentoEfetuada.setColumnModel(colunas);
    }

    // Loads a cupom into the cadastro form and opens Cadastro on its item Listagem tab.
    // MODO_INCLUSAO_CADASTRO keeps the item code lookup active.
    private void mostrarNaTela(CupomFiscal cupomFiscal) {
        try {
            // May throw DaoException from the ECF, session or item lookups. The catch below turns
            // any failure into an error dialog, with the form possibly half filled.
            preencherCamposCadastro(cupomFiscal);
            modoCadastro = Constantes.MODO_INCLUSAO_CADASTRO;
            // Same button arguments that incluir uses, so editing a found cupom and starting a new
            // one present the same toolbar.
            ConfiguradorBotoes.getInstancia().configurar(this, false, true, true, false, false);
            guiaPrincipal.setSelectedIndex(0);
            guiaItens.setSelectedIndex(1);
        } catch (Exception ex) {
            Log.erro(ex, "Erro ao carregar dados na tela!");
            DesktopUtil.msgErro(this, ex, "Erro ao carregar dados na tela!");
        }
    }   
    
    // limparCampos runs first because it sets cupomFiscal to null and empties both grids.
    // preencherCamposCupomFiscal then sets the entity again; swapping the two calls would leave no
    // loaded cupom. Items come from ItemCupomFiscalDAO by the cupom's id, and a null item or
    // payment set becomes an empty one.
    private void preencherCamposCadastro(CupomFiscal cupomFiscal) throws DaoException {
        limparCampos();
        preencherCamposCupomFiscal(cupomFiscal);
        
        Set<ItemCupomFiscal> itemCupomFiscaList = cupomFiscal.getItemCupomFiscaList(new ItemCupomFiscalDAO().getItensPorCupomFiscal(cupomFiscal.getId()));
        Set<ItemCupomFiscal> itemCupomFiscalList = Objects.nonNull(itemCupomFiscaList) ? itemCupomFiscaList : new HashSet<ItemCupomFiscal>();
        Set<FormaPagamentoEfetuada> formaPagamentoEfetuadaList = cupomFiscal.getFormaPagamentoEfetuadaList() != null ? cupomFiscal.getFormaPagamentoEfetuadaList() : new HashSet<>();
        
        atualizarGridItensCupomFiscal(itemCupomFiscalList);
        atualizarGridFormaPagamento(formaPagamentoEfetuadaList);
    }

    // Resets the whole Cadastro side, including the item form and both grids, and drops the loaded
    // entity so the next Confirmar builds a new cupom. setSelectedIndex(0) relies on each combo
    // holding at least its placeholder. Selecting the ECF placeholder fires the combo's action
    // listener and so the session refresh.
    private void limparCampos() {
        try {
            cupomFiscal = null;  
            textIdCliente.setText("");
            // Both dates restart at the current moment, which also triggers the session refresh
            // through dataAbertura's change listener.
            dataAbertura.setValue(new Date());
            dataFechamento.setValue(new Date());
            comboSessaoUsuario.setSelectedIndex(0);
            textCooCad.setText("");
            textCcfCad.setText("");            
            textTotalCupom.setText("");            
            checkFechado.setSelected(false);
            checkCanceladoCad.setSelected(false);
            checkTotalizado.setSelected(false);
            comboEcfCad.setSelectedIndex(0);
            limparCamposItens();            
            limparCamposFormasDePagamento();            
            // Emptying the items grid recomputes "Total Itens" as zero, and it also writes zero
            // into Total Cupom when the item form is on screen.
            atualizarGridItensCupomFiscal(new HashSet<>());
            textValorRecebidoFormaPagamementoEfetuada.setText("");
            textCodigoFormaPagamentoEfetuada.setText("");
            textFrete.setText("");
        } catch (Exception ex) {
            Log.erro(this, ex);
            DesktopUtil.msgErro(this, ex, "Erro ao limpar campos.");
        }
    }
    // Index -1 leaves the combo with no selection, unlike adicionarFormaPagamento, which resets to
    // the placeholder. validarFormaPagamento rejects both.
    private void limparCamposFormasDePagamento(){
        comboFormaPagamento.setSelectedIndex(-1);
        textValorFormaPagamemento.setText("");
        atualizarGridFormaPagamento(new HashSet<>());
    }

    // Sets cupomFiscal first, so later item and payment edits go to this entity's sets. The
    // opening date is set before the ECF. Selecting the ECF fires the combo's action event, which
    // reloads the user sessions for that date and serial. Only then can the cupom's session be
    // selected. The cupom must have a session, since its id is read without a null check.
    private void preencherCamposCupomFiscal(CupomFiscal cupomFiscal) throws DaoException {
        this.cupomFiscal = cupomFiscal;
        // With no client, the ternary yields an empty string and the field is blank rather than
        // showing "null".
        textIdCliente.setText(String.valueOf(cupomFiscal.getCliente() != null ? cupomFiscal.getCliente().getId() : ""));
        dataAbertura.setValue(cupomFiscal.getDataAbertura());
        dataFechamento.setValue(cupomFiscal.getDataFechamento());
        comboEcfCad.setSelectedItem(controleEcf.getEcfPorSerie(cupomFiscal.getSerieEcf()));
        textCooCad.setText(String.valueOf(cupomFiscal.getCoo()));
        textCcfCad.setText(String.valueOf(cupomFiscal.getCcf()));
        textTotalCupom.setText(Util.FMT_PRECO.format(cupomFiscal.getTotalLiquido()));
        Sessao sessao = controleSessao.getSessaoPorId(cupomFiscal.getSessao().getId());        
        comboSessaoUsuario.setSelectedItem(sessao);
        checkFechado.setSelected(cupomFiscal.getFechado());
        checkCanceladoCad.setSelected(cupomFiscal.getCancelado());
        checkTotalizado.setSelected(cupomFiscal.getTotalizado());        
        // A cupom without freight shows 0,00 instead of an empty field.
        BigDecimal frete = Objects.isNull(cupomFiscal.getFrete()) ? BigDecimal.ZERO : cupomFiscal.getFrete();
        textFrete.setText(Util.FMT_PRECO.format(frete));
        // Aliquota and department lists are reloaded from the database on every cupom load, so the
        // item combos match current records.
        preencherComboAliquota();
        preencherComboDepartamento();
    } 
    
    // Index 0 holds a blank Aliquota, and validarItem refuses index 0 or below.
    private void preencherComboAliquota() {
        try {
            List<Aliquota> listaAliquota = (new ControleAliquota()).getTodos();
            listaAliquota.add(0, new Aliquota());
            DefaultComboBoxModel model = new DefaultComboBoxModel(listaAliquota.toArray(new Aliquota[0]));            
            comboAliquota.setModel(model);
        } catch (DaoException ex) {
            Log.erro(this, "Erro ao preencher combo de ECFs", ex);
            DesktopUtil.msgErro(this, ex, "Erro ao preencher combo de ECFs");
        }
    }
        
    // Same placeholder rule for departments: validarItem refuses index 0 or below.
    private void preencherComboDepartamento() {
        try {
            List<Departamento> listaDepartamento = (new ControleDepartamento()).getTodos();
            listaDepartamento.add(0, new Departamento());
            DefaultComboBoxModel model = new DefaultComboBoxModel(listaDepartamento.toArray(new Departamento[0]));
            comboDepartamento.setModel(model);
        } catch (DaoException ex) {
            Log.erro(this, "Erro ao preencher combo de Departamentos", ex);
            DesktopUtil.msgErro(this, ex, "Erro ao preencher combo de Departamentos");
        }
    } 
    
    // Sets MODO_INCLUSAO_CADASTRO; the double-click handler sets MODO_EDICAO_CADASTRO once the
    // fields are filled.
    private void mostrarItemNaTela(ItemCupomFiscal itemCupomFiscal) {
        try {
            modoCadastro = Constantes.MODO_INCLUSAO_CADASTRO;
            // preencherCamposItem starts by clearing the item form, which sets itemCupomFiscal to
            // null. The field is therefore assigned only after the fill.
            preencherCamposItem(itemCupomFiscal);
            this.itemCupomFiscal = itemCupomFiscal;
            // Index 0 of the items sub-tabs is the item form, 1 is the item Listagem.
            guiaItens.setSelectedIndex(0);
        } catch (Exception ex) {
            Log.erro(ex, "Erro ao carregar dados na tela!");
            DesktopUtil.msgErro(this, ex, "Erro ao carregar dados na tela!");
        }
    }        
    
    // Clears first so no value from the previously shown item survives a field the new item leaves
    // unset.
    private void preencherCamposItem(ItemCupomFiscal itemCupomFiscal) {
        limparCamposItens();
        preencherCamposItemCupomFiscal(itemCupomFiscal);
    }
    
    private void limparCamposItens() {
        // Null makes the next item confirm create a new ItemCupomFiscal instead of changing a grid
        // row.
        itemCupomFiscal = null;
        textIdItem.setText("");
        comboAliquota.setSelectedIndex(0);
        comboDepartamento.setSelectedIndex(0);
        textIndice.setText("");
        textPreco.setText("");
        textPrecoCusto.setText("");
        textQuantidade.setText("");
        textDescontoItem.setText("");
        textTotalLiquido.setText("");
        checkItemCancelado.setSelected(false);
        checkCestaBasica.setSelected(false);
    }
    
    // Fills the item form from an existing row. Aliquota and department are selected only if they
    // equal entries in the reloaded combos. The quantity document is swapped before the text is
    // set, because a new document starts empty.
    private void preencherCamposItemCupomFiscal(ItemCupomFiscal itemCupomFiscal) {
        textIdItem.setText(String.valueOf(itemCupomFiscal.getItem().getId()));
        comboAliquota.setSelectedItem(itemCupomFiscal.getAliquota());
        comboDepartamento.setSelectedItem(itemCupomFiscal.getDepartamento());
        textIndice.setText(String.valueOf(itemCupomFiscal.getIndice()));
        textPreco.setText(Util.FMT_PRECO.format(itemCupomFiscal.getPreco()));
        textPrecoCusto.setText(Util.FMT_PRECO.format(itemCupomFiscal.getPrecoCusto()));
        if(itemCupomFiscal.getItem().getPesoVariavel()){
            textQuantidade.setDocument(new FormatadorCampo(10, "FORMATO_TRES_DECIMAIS"));
            // For variable-weight items, dots and commas are stripped from Util.FMT_QTDE's output,
            // so the three-decimal document receives digits only.
            textQuantidade.setText(Util.FMT_QTDE.format(itemCupomFiscal.getQuantidade()).replace(".", "").replace(",", ""));            
        } else {
            textQuantidade.setDocument(new FormatadorCampo(10, "NUMERO"));
            // A default DecimalFormat uses the platform locale's pattern for the whole-unit
            // quantity shown in the NUMERO document.
            textQuantidade.setText((new DecimalFormat()).format(itemCupomFiscal.getQuantidade()));
        }
        textDescontoItem.setText(Util.FMT_PRECO.format(itemCupomFiscal.getDesconto()));
        // A row without a stored net total keeps the field empty, as limparCamposItens left it.
        if(itemCupomFiscal.getTotalLiquido() != null){
            textTotalLiquido.setText(Util.FMT_PRECO.format(itemCupomFiscal.getTotalLiquido()));
        }
        checkItemCancelado.setSelected(itemCupomFiscal.getCancelado());
        checkCestaBasica.setSelected(itemCupomFiscal.getCestaBasica());
    }

    // Row of the cupom grid that the Excluir button acts on, or null when nothing is selected or
    // the model returns null.
    private CupomFiscal getCupomTabela() {
        if (jTableCupons.getSelectedRow() != -1) {
            TableModelGenerico<CupomFiscal> modelo = (TableModelGenerico) jTableCupons.getModel();
            if (modelo.getItem(jTableCupons.getSelectedRow()) != null) {
                return modelo.getItem(jTableCupons.getSelectedRow());
            }
        }
        return null;
    }
    
    // Selected row of the items grid, used by item delete and clone; null when no row is selected.
    private ItemCupomFiscal getItemSelecionadoTabela() {
        if (jTableItensCuponFiscal.getSelectedRow() != -1) {
            TableModelGenerico<ItemCupomFiscal> modelo = (TableModelGenerico) jTableItensCuponFiscal.getModel();            
            return modelo.getItem(jTableItensCuponFiscal.getSelectedRow());
        }
        return null;
    }    

    // Saves the cupom on the Cadastro tab. The form is validated, the entity is built, and
    // uniqueness and content rules are checked. Each item and payment is pointed back at the cupom
    // and its session before ControleCupomFiscal.atualizarCupom writes it. The form is then reset,
    // and the grid shows only the saved cupom as re-read from the current Hibernate session. Any
    // exception ends in an error dialog with the form unchanged.
    private void atualizarObjeto() {
        if (!validar()) {
            return;
        }
        try {
            CupomFiscal voCadastro = preencherVoCadastro();            
            if(!validarRestricoesCupom(voCadastro)) {
                return;
            }          
            if(voCadastro.getItemCupomFiscalList() != null) {
                // Every item gets the cupom and the cupom's session, so picking another user in
                // the combo moves all items to that session too.
                voCadastro.getItemCupomFiscalList().stream().map((item) -> {
                    item.setCupomFiscal(voCadastro);
                    return item;
                }).forEachOrdered((item) -> {
                    item.setSessao(voCadastro.getSessao());
                });
            }            
            if(voCadastro.getFormaPagamentoEfetuadaList() != null) {
                // Payments get the same back-reference and session as the items.
                voCadastro.getFormaPagamentoEfetuadaList().stream().map((fpe) -> {
                    fpe.setCupomFiscal(voCadastro);
                    return fpe;
                }).forEachOrdered((fpe) -> {
                    fpe.setSessao(voCadastro.getSessao());
                });
            }   
            controleCupomFiscal.atualizarCupom(voCadastro);           
            // prepararNovo drops cupomFiscal, but voCadastro keeps the saved entity for the
            // refresh and the grid below.
            prepararNovo();            
            List<CupomFiscal> cuponsFiscais = new ArrayList<>();            
            // Re-reads the saved entity from the database through the current session, so the
            // single-row grid shows stored values.
            HibernateUtil.sessaoAtual().refresh(voCadastro);
            cuponsFiscais.add(voCadastro);            
            // The grid no longer reflects a search, so the paging command is cleared.
            componentePaginacao.limpar();            
            atualizarGridCuponsFiscais(cuponsFiscais);            
        } catch (Exception ex) {
            DesktopUtil.msgErro(this, ex, "Ocorreu um erro ao realizar a Alteração/Inclusão!");
            Log.erro(this, ex);
        }
    }

    // Checks run in order, and the first failure shows its message and returns false. The COO and
    // CCF pair must be unique for the ECF, and the cupom's own id is passed so an edit does not
    // clash with itself. Items and payments are required unless the cupom is cancelled. A
    // DaoException from the lookups reaches atualizarObjeto's catch.
    private boolean validarRestricoesCupom(CupomFiscal voCadastro) throws DaoException {        
        //Verifica se já existe um cupom fiscal cadastrado com o mesmo CCF/COO
        boolean ccfCooUnicos = controleCupomFiscal.isCcfCooUnico(voCadastro.getCcf(), voCadastro.getCoo(), controleEcf.getEcfPorSerie(voCadastro.getSerieEcf()).getNumeroFabricacao(), voCadastro.getId());
        if(!ccfCooUnicos) {
            DesktopUtil.apresentarMensagem(this, "Já existe um cupom fiscal cadastrado com o mesmo CCF/COO!");
            return false;
        }        
        if((voCadastro.getItemCupomFiscalList() == null || voCadastro.getItemCupomFiscalList().isEmpty()) && !voCadastro.getCancelado()) {
            DesktopUtil.apresentarMensagem(this, "O cupom fiscal não contêm itens!");
            return false;
        }        
        if((voCadastro.getFormaPagamentoEfetuadaList() == null || voCadastro.getFormaPagamentoEfetuadaList().isEmpty()) && !voCadastro.getCancelado()) {
            DesktopUtil.apresentarMensagem(this, "O cupom fiscal não contêm forma de pagamento!");
            return false;
        }        
        // Total Cupom is only checked for presence. atualizarCampoTotalItens fills it with the
        // item sum whenever the item form is on screen.
        if(textTotalCupom.getText().isEmpty()) {
             DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("Total Cupom"));
             textTotalCupom.requestFocus();
             return false;
        }
        return true;
    }

    // Same toolbar state and mode as after Cancelar, reached here after a successful save.
    private void prepararNovo() {
        limparCampos();        
        modoCadastro = Constantes.MODO_INICIAL;
        ConfiguradorBotoes.getInstancia().configurar(this, true, false, false, false, false);        
    }

    // Checks the Cadastro header in a fixed order (ECF, COO, CCF, user, dates) and focuses the
    // first bad field. Index 0 or below in a combo means the placeholder or no selection. The date
    // rule applies only when a closing date is set. For example, opening 10:00 and closing 09:00
    // on the same day is refused.
    private boolean validar() {                
        if (comboEcfCad.getSelectedIndex() <= 0) {
            DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("ECF"));
            comboEcfCad.requestFocus();
            return false;
        } else if (textCooCad.getText().isEmpty()) {
            DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("COO"));
            textCooCad.requestFocus();
            return false;
        } else if (textCcfCad.getText().isEmpty()) {
            DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("CCF"));
            textCcfCad.requestFocus();
            return false;
        } else if (comboSessaoUsuario.getSelectedIndex() <= 0) {
            DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("Usuário"));
            comboSessaoUsuario.requestFocus();
            return false;
        } else if (dataFechamento.getValue() != null && ((Date)dataAbertura.getValue()).compareTo((Date)dataFechamento.getValue()) > 0) {
            DesktopUtil.apresentarMensagem(this, "Data fechamento menor que data de abertura! Favor verificar.");
            dataFechamento.requestFocus();            
            return false;
        }        
        return true;
    }

    // Builds the entity to save from the form. It may throw, for example on an id or number that
    // does not fit an int; atualizarObjeto catches that.
    private CupomFiscal preencherVoCadastro() throws Exception {
        CupomFiscal voCadastro = cupomFiscal;
        if (voCadastro == null) {
            voCadastro = new CupomFiscal();
        } else {
            // Editing a loaded cupom replaces its md5_r04 with MD5Sum's hash of the fixed text
            // "pi". A new cupom leaves the field unset here.
            voCadastro.setMd5_r04(MD5Sum.calculaHashMD5("pi"));
        }   
        // When editing, the loaded entity is reused so the save updates it. Its item and payment
        // sets have already received the additions made by inserirItemLista and
        // adicionarFormaPagamento, so grid rows are copied only for a new cupom. An empty grid leaves
        // the set unset, which validarRestricoesCupom refuses unless the cupom is cancelled.
        if(cupomFiscal == null){
            List<ItemCupomFiscal> lista = ((TableModelGenerico) jTableItensCuponFiscal.getModel()).getLista();
            if (lista != null && !lista.isEmpty()) {
                Set<ItemCupomFiscal> itens = new HashSet<>();
                itens.addAll(lista);
                voCadastro.setItemCupomFiscalList(itens);
            }
            
            List<FormaPagamentoEfetuada> listaFormas = ((TableModelGenerico) jTableFormaPagamentoEfetuada.getModel()).getLista();
            if(listaFormas != null && !listaFormas.isEmpty()){
                Set<FormaPagamentoEfetuada> formas = new HashSet<>();
                formas.addAll(listaFormas);
                voCadastro.setFormaPagamentoEfetuadaList(formas);
            }            
        }
        // An empty client field leaves setCliente uncalled, so an edited cupom keeps whatever
        // client it already had. A filled field attaches a Cliente carrying only the typed id.
        String idCliente = textIdCliente.getText();

        if (idCliente != null && !idCliente.isEmpty()) {
            Cliente cliente = new Cliente();
            cliente.setId(Integer.valueOf(idCliente));
            voCadastro.setCliente(cliente);
        }
                
        // Milliseconds are dropped, so 10:15:30.457 is stored as 10:15:30.000. calAux is reused,
        // so with no closing date the closing time becomes that same opening instant.
        Calendar calAux = Calendar.getInstance();
        calAux.setTime((Date) dataAbertura.getValue());
        calAux.set(Calendar.MILLISECOND, 0);
        voCadastro.setDataAbertura(calAux.getTime());
        if (dataFechamento.getValue() != null) {
            calAux.setTime((Date) dataFechamento.getValue());
            calAux.set(Calendar.MILLISECOND, 0);
        }
        voCadastro.setDataFechamento(calAux.getTime());

        // validar already ensured a real ECF is selected, so this reads the chosen ECF's serial.
        voCadastro.setSerieEcf(((Ecf) comboEcfCad.getSelectedItem()).getNumeroFabricacao());
        // Ten-digit input beyond int range makes Integer.valueOf throw NumberFormatException,
        // which atualizarObjeto reports.
        voCadastro.setCcf(Integer.valueOf(textCcfCad.getText()));
        voCadastro.setCoo(Integer.valueOf(textCooCad.getText()));
        voCadastro.setSessao((Sessao)comboSessaoUsuario.getSelectedItem());
        // Same conversion as elsewhere: "1.234,56" becomes "1234.56" before it turns into a
        // BigDecimal.
        voCadastro.setTotalLiquido(Util.toBigDecimal(textTotalCupom.getText().trim().replace(".", "").replace(",", ".")));
        voCadastro.setCancelado(checkCanceladoCad.isSelected());
        voCadastro.setFechado(checkFechado.isSelected());
        voCadastro.setTotalizado(checkTotalizado.isSelected());        
        // Desconto and acrescimo at cupom level are always written as zero, on edits as well.
        voCadastro.setDesconto(BigDecimal.ZERO);
        voCadastro.setAcrescimo(BigDecimal.ZERO);
        
        voCadastro.setFrete(Util.toBigDecimal(textFrete.getText().trim().replace(".", "").replace(",", ".")));

        return voCadastro;
    }

    // limparCampos nulls cupomFiscal, so the next Confirmar inserts a new cupom; focus goes to the
    // client code.
    private void incluir() {        
        limparCampos();        
        modoCadastro = Constantes.MODO_INCLUSAO_CADASTRO;
        ConfiguradorBotoes.getInstancia().configurar(this, false, true, true, false, false);
        guiaPrincipal.setSelectedIndex(0);
        textIdCliente.requestFocus();
    }
    
    // Evicts before limparCampos nulls the field. Detaching the loaded entity keeps in-place
    // changes to its sets from being written by a later flush.
    private void cancelarOperacao() {        
        HibernateUtil.sessaoAtual().evict(cupomFiscal);
        limparCampos();
        // Also empties the cupom grid, so the previous search results are gone after Cancelar.
        atualizarGridCuponsFiscais(new ArrayList<>());
        ConfiguradorBotoes.getInstancia().configurar(this, true, false, false, false, false);
        modoCadastro = Constantes.MODO_INICIAL;
    }     
    
    // Confirms the item form into the in-memory list only; nothing is written until the cupom is
    // confirmed. modoCadastro returns to MODO_INCLUSAO_CADASTRO so the code lookup works again.
    private void atualizarItem() {
        if (!validarItem()) {
            return;
        }
        try {
            // Builds the row from the form, reusing itemCupomFiscal when an existing row is being
            // edited; inserirItemLista then refreshes the grid.
            ItemCupomFiscal voItem = preencherVoCadastroItem();
            inserirItemLista(voItem);
            modoCadastro = Constantes.MODO_INCLUSAO_CADASTRO;
        } catch (Exception ex) {
            Log.erro(this, ex);
            DesktopUtil.apresentarMensagem(this, "Ocorreu um erro ao realizar a Alteração/Inclusão!");
        }
    }  
    
    // Adds a confirmed or cloned item. The target set is the loaded cupom's own item set, changed
    // in place, or otherwise a new set copied from the grid's list. An edited row is already
    // present and was changed in place by preencherVoCadastroItem. contains then finds it, and
    // nothing is added twice.
    private void inserirItemLista(ItemCupomFiscal voItem) {
        List<ItemCupomFiscal> itensCupom = ((TableModelGenerico) jTableItensCuponFiscal.getModel()).getLista();
        Set<ItemCupomFiscal> setItens = null;
        if(cupomFiscal != null){
            setItens = cupomFiscal.getItemCupomFiscalList();
        }
        if(setItens == null){
            setItens = new HashSet<>();
            setItens.addAll(itensCupom);
        }
        
        // Both tests read the grid's list, so the set is updated first. If the list were updated
        // first, the second test would see the item and skip the set.
        if (!itensCupom.contains(voItem)) {
            setItens.add(voItem);
        }

        if (!itensCupom.contains(voItem)) {
            itensCupom.add(voItem);
        }

        // Rebuilding from the set re-sorts by indice and recomputes the totals. prepararNovoItem
        // then empties the form for the next item.
        atualizarGridItensCupomFiscal(setItens);
        prepararNovoItem();
        itemCupomFiscal = null;
    }
    
    private void prepararNovoItem() {
        limparCamposItens();
    }
    
    // Checks the item form in order and stops at the first failure, showing a message and moving
    // focus there. Price and quantity must be non-zero, the item code must exist, and no other
    // grid row may use the same indice. Lookup failures, including a non-numeric code, show the
    // error and return false.
    private boolean validarItem(){
        if (textIdItem.getText().isEmpty()) {
            DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("Código do Item"));
            textIdItem.requestFocus();
            return false;
        }else if (comboAliquota.getSelectedIndex() <= 0) {
            DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("Aliquota"));
            comboAliquota.requestFocus();
            return false;
        }else if (comboDepartamento.getSelectedIndex() <= 0) {
            DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("Departamento"));
            comboDepartamento.requestFocus();
            return false;
        }else if (textIndice.getText().isEmpty()) {
            DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("Indice"));
            textIndice.requestFocus();
            return false;        
        }else if (textPreco.getText().isEmpty()) {
            DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("Preço"));
            textPreco.requestFocus();
            return false;        
        }else if (!textPreco.getText().isEmpty() && (new Double(0)).equals(Double.valueOf(textPreco.getText().replace(".", "").replace(',', '.')))) {
            DesktopUtil.apresentarMensagem(this, "Não é permitido item com valor zerado!");
            textPreco.requestFocus();
            return false;        
        }else if (textPrecoCusto.getText().isEmpty()) {
            DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("Preço Custo"));
            textPrecoCusto.requestFocus();
            return false;        
        } else if (textQuantidade.getText().isEmpty()) {
            DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("Quantidade"));
            textQuantidade.requestFocus();
            return false;
        }else if (!textQuantidade.getText().isEmpty() && (new Double(0)).equals(Double.valueOf(textQuantidade.getText().replace(".", "").replace(',', '.')))) {
            DesktopUtil.apresentarMensagem(this, "Não é permitido item com quantidade zerada!");
            textQuantidade.requestFocus();
            return false;        
        }else  if (textDescontoItem.getText().isEmpty()) {
            DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("Desconto"));
            textDescontoItem.requestFocus();
            return false;        
        }else if (textTotalLiquido.getText().isEmpty()) {
            DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("Total Líquido"));
            textTotalLiquido.requestFocus();
            return false;
        }else { 
            try {
                // A missing item can come back as null, as an id of 0 or as
                // ObjetoNaoEncontradoException; all three stop the confirm.
                Item item = controleItem.getItemPorId(Integer.valueOf(textIdItem.getText()));      
                if (item == null || item.getId() == 0) {      
                    DesktopUtil.apresentarMensagem(this, "Não existe um item com o código informado!");
                    textIdItem.requestFocus();
                    return false;        
                }
            } catch(DaoException | ObjetoNaoEncontradoException | NumberFormatException ex) {
                Log.erro(this, ex);
                DesktopUtil.msgErro(this, ex, "Não foi possível verificar o item informado!");
                textIdItem.requestFocus();
                return false;
            }                     

            // A row with the same indice is allowed only when it is the row being edited. A new
            // item, with itemCupomFiscal null, that reuses indice 2 is refused. Reopening row 2
            // and keeping indice 2 passes, because the row equals itself.
            List<ItemCupomFiscal> itensCupom = ((TableModelGenerico) jTableItensCuponFiscal.getModel()).getLista();
            for(ItemCupomFiscal itemCupom : itensCupom){
                if(itemCupom.getIndice() == Integer.parseInt(textIndice.getText())){
                    if(itemCupomFiscal == null || ((itemCupomFiscal.getId() != 0 && itemCupomFiscal.getId() != itemCupom.getId()) || !itemCupomFiscal.equals(itemCupom))){
                        DesktopUtil.apresentarMensagem(this, "Já existe outro item com o indice informado!");
                        textIndice.requestFocus();
                        return false;            
                    }
                }
            }                        
        }    
        return true;
    }    
    
    // Reuses the edited row object, which is the same instance held by the grid list and the
    // cupom's set, so its changes show up in both. The totals follow the form: with preço 2,50,
    // quantidade 3 and desconto 0,10, totalBruto is 7.50 and totalDesconto is 0.30. totalLiquido
    // is read from its field, where atualizarCampoTotalLiquido put 7,20.
    private ItemCupomFiscal preencherVoCadastroItem() throws Exception {
        ItemCupomFiscal voItem = itemCupomFiscal;
        if (voItem == null) {
            voItem = new ItemCupomFiscal();
        } else {
            // An edited item gets md5_r05 set from MD5Sum's hash of the fixed text "pi". A new
            // item leaves it unset.
            voItem.setMd5_r05(MD5Sum.calculaHashMD5("pi"));
        }
        Item item = controleItem.getItemPorId(Integer.valueOf(textIdItem.getText()));
        voItem.setItem(item);
        voItem.setCodigo(item.getId());
        voItem.setAliquota((Aliquota) comboAliquota.getSelectedItem());
        voItem.setDepartamento((Departamento) comboDepartamento.getSelectedItem());
        voItem.setIndice(Integer.valueOf(textIndice.getText()));
        voItem.setPreco(Util.toBigDecimal(textPreco.getText().trim().replace(".", "").replace(",", ".")));
        voItem.setPrecoCusto(Util.toBigDecimal(textPrecoCusto.getText().trim().replace(".", "").replace(",", ".")));
        // Dots are removed before the comma becomes a dot, so "1.234,567" gives 1234.567.
        voItem.setQuantidade(Util.toBigDecimal(textQuantidade.getText().trim().replace(".", "").replace(",", ".")));
        voItem.setDesconto(Util.toBigDecimal(textDescontoItem.getText().trim().replace(".", "").replace(",", ".")));
        // Item-level acréscimo is always zero from this form.
        voItem.setAcrescimo(BigDecimal.ZERO);
        voItem.setTotalDesconto(Util.arredondarTruncarValor(voItem.getDesconto().multiply(voItem.getQuantidade()), isArredondar));
        voItem.setTotalBruto(Util.arredondarTruncarValor(voItem.getPreco().multiply(voItem.getQuantidade()), isArredondar));
        voItem.setTotalLiquido(Util.toBigDecimal(textTotalLiquido.getText().trim().replace(".", "").replace(",", ".")));
        voItem.setCancelado(checkItemCancelado.isSelected());
        voItem.setCestaBasica(checkCestaBasica.isSelected());
        return voItem;
    }

    // Deletes a cupom through ControleCupomFiscal.removeFisicamente. Only when that returns true
    // is the row removed from the grid's list and the Cadastro form reset. Runs inside the wait
    // dialog started by the Excluir handler.
    private void excluir(CupomFiscal cf) {
        try {
            if (controleCupomFiscal.removeFisicamente(cf)) {
                List<CupomFiscal> lista = ((TableModelGenerico) jTableCupons.getModel()).getLista();
                lista.remove(cf);
                prepararNovo();
                jTableCupons.updateUI();
                DesktopUtil.apresentarMensagem(this, "Registro excluído com sucesso.");
            }

        } catch (DaoException | ObjetoNaoEncontradoException ex) {
            Log.erro(this, ex);
            DesktopUtil.msgErro(this, ex);
        }
    }   
    
    // Removes an item from the screen and deletes its row at once through removeBySql by the
    // item's id, without waiting for Confirmar. A copy of the loaded cupom's set (or of the grid)
    // is built without the item. The entity's own set is then cleared and refilled, so the same
    // set instance is kept rather than replaced.
    private void excluirItem(ItemCupomFiscal item) {
        try {
            Set<ItemCupomFiscal> setAtualizar = new HashSet<>();
            if(cupomFiscal != null && (cupomFiscal.getItemCupomFiscalList() != null)) {
                setAtualizar = new HashSet<>(cupomFiscal.getItemCupomFiscalList());
            } else {
                setAtualizar.addAll(((TableModelGenerico) jTableItensCuponFiscal.getModel()).getLista());
            }
            setAtualizar.remove(item);
            ControleItemCupomFiscal controleItemCupomFiscal = new ControleItemCupomFiscal();
            int resultado =  controleItemCupomFiscal.removeBySql(item.getId());
            // The count returned by removeBySql is only printed; the set and grid are updated
            // whatever it returns.
            if(resultado == 1){
                System.out.println("OK");
            }
            if(cupomFiscal != null &&  (cupomFiscal.getItemCupomFiscalList() != null)) {
                cupomFiscal.getItemCupomFiscalList().clear();
                cupomFiscal.getItemCupomFiscalList().addAll(setAtualizar);
            }
            atualizarGridItensCupomFiscal(setAtualizar);
            DesktopUtil.apresentarMensagem(this, "Registro excluído com sucesso.");
        } catch (Exception ex) {
            Log.erro(this, ex);
            DesktopUtil.msgErro(this, ex);
        }
    }    
    
    // Copies an item into a new, unsaved ItemCupomFiscal whose indice is the highest indice plus
    // one, so with rows at indices 1 and 3 the clone gets indice 4. It then goes through
    // inserirItemLista like a confirmed item.
    private void clonarItem(ItemCupomFiscal item) {
        // The clone shares the original's Item, Aliquota and Departamento references and copies
        // every amount and flag. Its own id is left unset, so it is saved as a new row when the
        // cupom is confirmed.
        ItemCupomFiscal clone = new ItemCupomFiscal();
        clone.setItem(item.getItem());
        clone.setCodigo(item.getCodigo());
        clone.setAliquota(item.getAliquota());
        clone.setDepartamento(item.getDepartamento());
        clone.setIndice(((TableModelGenerico<ItemCupomFiscal>) jTableItensCuponFiscal.getModel()).getLista().stream()
                .mapToInt(ItemCupomFiscal::getIndice).max().orElse(0) +1);
        clone.setPreco(item.getPreco());
        clone.setPrecoCusto(item.getPrecoCusto());
        clone.setQuantidade(item.getQuantidade());
        clone.setDesconto(item.getDesconto());
        clone.setAcrescimo(item.getAcrescimo());
        clone.setTotalBruto(item.getTotalBruto());
        clone.setTotalDesconto(item.getTotalDesconto());
        clone.setTotalLiquido(item.getTotalLiquido());
        clone.setCancelado(item.getCancelado());
        clone.setCestaBasica(item.getCestaBasica());
        inserirItemLista(clone);           
        
    }

    // Restores the search defaults: first ECF entry, today, the 00:00 to 23:59 window, and blank
    // numbers and values. Selecting ECF index 0 fires comboEcfActionPerformed, which also clears
    // the pagination. The movement checkbox is left as it is.
    private void limparCamposBusca() {
        comboEcf.setSelectedIndex(0);
        dataAberturaInicio.setValue(new Date());
        fTextHoraInicio.setText("00:00");
        fTextHoraFim.setText("23:59");
        textVlrInicial.setText("");
        textVlrFinal.setText("");
        textCoo.setText("");
        textCcf.setText("");
        textIdBanco.setText("");
        checkCancelado.setSelected(false);
    }
    
    // Item form (sub-tab 0) allows Confirmar and Cancelar; the item Listagem allows only Excluir.
    // Clonar is not touched here.
    private void configuraBotoesItens() {     
        if(guiaItens.getSelectedIndex() == 0) {
            botaoConfirmarItem.setEnabled(true);
            botaoCancelarItem.setEnabled(true);
            botaoExcluirItem.setEnabled(false);
        }       
        else {
            botaoConfirmarItem.setEnabled(false);
            botaoCancelarItem.setEnabled(false);
            botaoExcluirItem.setEnabled(true);
        }
    }
    
    // Cadastro (tab 0) allows Confirmar and Cancelar, Listagem (tab 2) only Excluir, and Consulta
    // none of them. Incluir is disabled in every case of this switch.
    private void configuraBotoes() {
        switch (guiaPrincipal.getSelectedIndex()) {
        case 0:
           botaoIncluir.setEnabled(false);
           botaoConfirmar.setEnabled(true);
           botaoCancelar.setEnabled(true);
           botaoExcluir.setEnabled(false);
           break;
        case 2:
           botaoIncluir.setEnabled(false);
           botaoConfirmar.setEnabled(false);
           botaoCancelar.setEnabled(false);
           botaoExcluir.setEnabled(true); 
           break;
        default:
           botaoIncluir.setEnabled(false);
           botaoConfirmar.setEnabled(false);
           botaoCancelar.setEnabled(false);
           botaoExcluir.setEnabled(false); 
           break;
        }
        
    }    
    
    // A null selection leaves the aliquota and department combos at index -1, which validarItem
    // refuses. Quantity and discount are left as typed.
    private void limparPrecoAliquotaItem() {
        comboAliquota.setSelectedItem(null);
        comboDepartamento.setSelectedItem(null);
        textIndice.setText("");    
        textPreco.setText("");
        textPrecoCusto.setText("");
    } 
    
    // Swapping the document also erases the current quantity text, since the new document starts
    // empty.
    private void validarCampoQuantidade(Item item) {        
        if(item.getPesoVariavel()){
            textQuantidade.setDocument(new FormatadorCampo(10, "FORMATO_TRES_DECIMAIS"));
            
        } else {
            textQuantidade.setDocument(new FormatadorCampo(10, "NUMERO"));
        }               
    }
    
    // Runs on each key release in price, quantity or discount. The net total is the price times
    // quantity, rounded or truncated by isArredondar, minus the discount times quantity under
    // isArredondarDescAcre. For example, 2,50 times 3 = 7.50 minus 0,10 times 3 = 0.30 gives 7,20.
    // Any of the three fields empty clears the total.
    private void atualizarCampoTotalLiquido() {
        if(!textPreco.getText().isEmpty() && !textQuantidade.getText().isEmpty() && !textDescontoItem.getText().isEmpty()) {
            BigDecimal precoItem = Util.toBigDecimal(textPreco.getText().trim().replace(".", "").replace(",", "."));
            BigDecimal quantidadeItem = Util.toBigDecimal(textQuantidade.getText().trim().replace(".", "").replace(",", "."));
            BigDecimal descontoItem = Util.toBigDecimal(textDescontoItem.getText().trim().replace(".", "").replace(",", "."));
            descontoItem = Util.arredondarTruncarValor(descontoItem.multiply(quantidadeItem), isArredondarDescAcre);
            BigDecimal totalItem = Util.arredondarTruncarValor(precoItem.multiply(quantidadeItem), isArredondar).subtract(descontoItem);
            textTotalLiquido.setText(Util.FMT_PRECO.format(totalItem));
        }       
        else {
            textTotalLiquido.setText("");
        } 
    }

    // Sums the net totals of non-cancelled rows that have one. Rows of 7,20, 3,00 and a cancelled
    // 5,00 give 10,20. Total Cupom is overwritten with that sum only while the item form panel is
    // on screen; otherwise the loaded or typed cupom total stays.
    private void atualizarCampoTotalItens(List<ItemCupomFiscal> lista) {
        BigDecimal totalItens = BigDecimal.ZERO;
        for(ItemCupomFiscal item : lista){
            if(!item.getCancelado() && (item.getTotalLiquido()) != null){
                totalItens = totalItens.add(item.getTotalLiquido());
            }
        }
        
        textTotalItens.setText(Util.FMT_PRECO.format(totalItens));
        if(jPaneCadastroItens.isShowing()){
            textTotalCupom.setText(Util.FMT_PRECO.format(totalItens));
        }
    }

    // Works on the search ECF and movement date, not on the loaded cupom. If
    // ControleConferenciaMovimento returns any cupom with duplicated or missing items, Total Cupom
    // turns red with a tooltip; otherwise black with no tooltip.
    private void buscarItemFaltandoEOuDuplicado() {
        try{
            Ecf ecf = (Ecf) comboEcf.getSelectedItem();
            List<CupomFiscal> cupomDuplicado = new ControleConferenciaMovimento().existeItemDuplicadoOuFaltandoNoCupom(ecf.getNumeroFabricacao(), (Date) dataAberturaInicio.getValue());
            if(cupomDuplicado.size() > 0){
                textTotalCupom.setToolTipText("Há Itens duplicados e/ou em falta!");
                textTotalCupom.setForeground(Color.red);                
            }else {
                textTotalCupom.setToolTipText("");
                textTotalCupom.setForeground(Color.black);
            }
        }catch (DaoException ex){
            DesktopUtil.msgErro(this,ex, "Erro ao verificar cupons duplicados e/ou em falta.");
        }
    }
    
    // The two values only need to be non-blank once separators are removed, so "0,00" passes as
    // "000". The code must be filled. When a cupom is loaded, the code must also differ from every
    // payment code in its set, including payments added earlier in this edit. A new cupom gets no
    // duplicate-code check.
    private boolean validarFormaPagamento() {
        if(comboFormaPagamento.getSelectedIndex() <= 0){
            DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("Forma de Pagamento"));
            comboFormaPagamento.requestFocus();
            return false;
        }else if( !DesktopUtil.validarString(textValorFormaPagamemento.getText().replace(".", "").replace(",", "")) ) {
            DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("Valor"));
            textValorFormaPagamemento.requestFocus();
            return false;
        }
        else if( !DesktopUtil.validarString(textValorRecebidoFormaPagamementoEfetuada.getText().replace(".", "").replace(",", "")) ) {
            DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("Valor Recebido"));
            textValorRecebidoFormaPagamementoEfetuada.requestFocus();
            return false;
        }        
        else if(textCodigoFormaPagamentoEfetuada.getText().isEmpty()) {
            DesktopUtil.apresentarMensagem(this, Constantes.montarMensagemPreencherCampo("Código"));
            textCodigoFormaPagamentoEfetuada.requestFocus();
            return false;
        } else if(Objects.nonNull(this.cupomFiscal)) {
            for(FormaPagamentoEfetuada forma : cupomFiscal.getFormaPagamentoEfetuadaList()) {
                if(forma.getCodigo() == Integer.parseInt(textCodigoFormaPagamentoEfetuada.getText())) {
                    DesktopUtil.apresentarMensagem(this, "Já existe esse código na forma de pagamento efetuada desse cupom");
                    textCodigoFormaPagamentoEfetuada.requestFocus();
                    return false;
                }
            }
        }
        
        return true;
    }

    private void getItemPorId() {
        // Não busca o item enquanto um item da listagem está sendo editado
        if(modoCadastro != Constantes.MODO_EDICAO_CADASTRO) {
            try {
                if (textIdItem.getText().trim().length() > 0) {
                    // Fills price, cost (0,00 when the item has none), aliquota and department
                    // from the typed code, then moves focus to Índice. The quantity format is
                    // swapped, which clears the quantity, except when the edited row's own item
                    // code is retyped. Reopening item 15 and leaving 15 keeps the quantity, while
                    // typing 20 resets it.
                    Item item = controleItem.getItemPorId(Integer.valueOf(textIdItem.getText()));
                    if (item != null) {
                        textPreco.setText(Util.FMT_PRECO.format(item.getPreco()));                    
                        if(item.getPrecoCusto() != null){
                            textPrecoCusto.setText(Util.FMT_PRECO.format(item.getPrecoCusto()));
                        }else{
                            textPrecoCusto.setText(Util.FMT_PRECO.format(BigDecimal.ZERO));
                        }                    
                        comboAliquota.setSelectedItem(item.getAliquota());
                        comboDepartamento.setSelectedItem(item.getDepartamento());                
                        if(itemCupomFiscal != null) {
                            if(itemCupomFiscal.getItem().getId() != Integer.parseInt(textIdItem.getText().trim())) {
                                validarCampoQuantidade(item);
                            }
                        }
                        else {
                            validarCampoQuantidade(item);
                        }
                        textIndice.requestFocus();
                    }
                } else {
                    // An empty code clears the looked-up fields so no previous item's price stays
                    // on screen.
                    limparPrecoAliquotaItem();
                }
            } catch (DaoException ex) {
                Log.erro(this, ex, "Erro ao buscar Item no Banco de Dados.");
                DesktopUtil.msgErro(this, ex,"Erro ao buscar o item no Banco de Dados.");
                limparPrecoAliquotaItem();
            } catch (ObjetoNaoEncontradoException ex) {
                DesktopUtil.apresentarMensagem(this, "Não existe um item com código informado.");
                textIdItem.requestFocus();
                limparPrecoAliquotaItem();
            }
        } 
    } 
    
    // Adds a payment row from the form, once validarFormaPagamento passes. With a loaded cupom,
    // the payment goes into that entity's own set, which later duplicate-code checks read. For a
    // new cupom, a fresh set is built from the grid's rows instead. The form is then reset to the
    // blank forma. Nothing is written until Confirmar.
    private void adicionarFormaPagamento() {
        if (validarFormaPagamento()) {
            FormaPagamentoEfetuada formaPagamentoAdd = new FormaPagamentoEfetuada();
            formaPagamentoAdd.setFormaPagamento((FormaPagamento)comboFormaPagamento.getSelectedItem());
            // "1.234,56" becomes 1234.56 for both the value and the amount received.
            formaPagamentoAdd.setValor(Util.toBigDecimal(textValorFormaPagamemento.getText().trim().replace(".", "").replace(",", ".")));
            formaPagamentoAdd.setValorRecebido(Util.toBigDecimal(textValorRecebidoFormaPagamementoEfetuada.getText().trim().replace(".", "").replace(",", ".")));
            formaPagamentoAdd.setCodigo(Integer.parseInt(textCodigoFormaPagamentoEfetuada.getText()));
            Set<FormaPagamentoEfetuada> listaFormasPgtEfetuadas = new HashSet<>();
            if (cupomFiscal != null && cupomFiscal.getFormaPagamentoEfetuadaList() != null) {
                listaFormasPgtEfetuadas = cupomFiscal.getFormaPagamentoEfetuadaList();
            }
            else {
                listaFormasPgtEfetuadas.addAll(((TableModelGenerico) jTableFormaPagamentoEfetuada.getModel()).getLista());
            }
            listaFormasPgtEfetuadas.add(formaPagamentoAdd);
            atualizarGridFormaPagamento(listaFormasPgtEfetuadas);
            comboFormaPagamento.setSelectedIndex(0);
            textValorFormaPagamemento.setText("");
            textValorRecebidoFormaPagamementoEfetuada.setText("");
            textCodigoFormaPagamentoEfetuada.setText("");
        }        
    }  

    // Removes the selected payment from the screen and deletes it from the database at once. A TEF
    // payment found for it by the payment's id is deleted first, then the payment itself. The
    // loaded cupom's set is cleared and refilled from the reduced copy, so the entity keeps the
    // same set instance.
    private void removerFormaDePagamento() {
        if (jTableFormaPagamentoEfetuada.getSelectedRow() != -1) {
            TableModelGenerico<FormaPagamentoEfetuada> modelo = (TableModelGenerico) jTableFormaPagamentoEfetuada.getModel();            
            FormaPagamentoEfetuada formaExcluir = modelo.getItem(jTableFormaPagamentoEfetuada.getSelectedRow());
            Set<FormaPagamentoEfetuada> setAtualizar = new HashSet<>();
            if(cupomFiscal != null && (cupomFiscal.getFormaPagamentoEfetuadaList() != null)) {
                setAtualizar = new HashSet<>(cupomFiscal.getFormaPagamentoEfetuadaList());
            } else {
                setAtualizar.addAll(modelo.getLista());
            }
            setAtualizar.remove(formaExcluir);
            PagamentoTef pagamentoTefPorFormaPagamentoEfetuada = new PagamentoTefDAO().getPagamentoTefPorFormaPagamentoEfetuada(formaExcluir.getId());
            if(Objects.nonNull(pagamentoTefPorFormaPagamentoEfetuada)) {
                new PagamentoTefDAO().excluir(pagamentoTefPorFormaPagamentoEfetuada);
            }
            new FormaPagamentoEfetuadaDAO().excluir(formaExcluir.getId());
            
            if(cupomFiscal != null && (cupomFiscal.getFormaPagamentoEfetuadaList() != null)) {
                cupomFiscal.getFormaPagamentoEfetuadaList().clear();
                cupomFiscal.getFormaPagamentoEfetuadaList().addAll(setAtualizar);
            }
            atualizarGridFormaPagamento(setAtualizar);
        } else {
            DesktopUtil.apresentarMensagem(this, "Favor selecionar um registro!");
        }        
    }
    
  
    // Builds and lays out every widget and wires each listener to a handler method at the end of
    // the class. The placeholder combo items and table rows set here are replaced by the
    // constructor's fill and grid calls.
    private void initComponents() {

        tooBarBotoes = new JToolBar();
        botaoIncluir = new JButton();
        botaoConfirmar = new JButton();
        botaoCancelar = new JButton();
        botaoExcluir = new JButton();
        jPanel3 = new JPanel();
        botaoSair = new JButton();
        guiaPrincipal = new JTabbedPane();
        jPanel4 = new JPanel();
        jLabel7 = new JLabel();
        textIdCliente = new JTextField();
        checkFechado = new JCheckBox();
        checkCanceladoCad = new JCheckBox();
        checkTotalizado = new JCheckBox();
        jLabel10 = new JLabel();
        textCooCad = new JTextField();
        jLabel11 = new JLabel();
        textCcfCad = new JTextField();
        jLabel12 = new JLabel();
        comboEcfCad = new JComboBox<>();
        jLabel8 = new JLabel();
        dataAbertura = new DateField();
        jLabel9 = new JLabel();
        dataFechamento = new DateField();
        jTabbedPane1 = new JTabbedPane();
        jPanel9 = new JPanel();
        guiaItens = new JTabbedPane();
        jPaneCadastroItens = new JPanel();
        jLabel14 = new JLabel();
        textIdItem = new JTextField();
        jLabel15 = new JLabel();
        comboAliquota = new JComboBox<>();
        jLabel16 = new JLabel();
        comboDepartamento = new JComboBox<>();
        jLabel17 = new JLabel();
        textIndice = new JTextField();
        jLabel18 = new JLabel();
        textPreco = new JTextField();
        jLabel19 = new JLabel();
        textPrecoCusto = new JTextField();
        jLabel20 = new JLabel();
        textQuantidade = new JTextField();
        checkItemCancelado = new JCheckBox();
        checkCestaBasica = new JCheckBox();
        jLabel21 = new JLabel();
        textDescontoItem = new JTextField();
        textTotalLiquido = new JTextField();
        jLabel29 = new JLabel();
        jPanel7 = new JPanel();
        jScrollPane4 = new JScrollPane();
        jTableItensCuponFiscal = new JTable();
        botaoClonarItem = new JButton();
        textTotalItens = new JTextField();
        jLabel30 = new JLabel();
        tooBarBotoes1 = new JToolBar();
        jPanel10 = new JPanel();
        botaoConfirmarItem = new JButton();
        botaoCancelarItem = new JButton();
        botaoExcluirItem = new JButton();
        textTotalCupom = new JTextField();
        jLabel28 = new JLabel();
        textFrete = new JTextField();
        labelFrete = new JLabel();
        jPanel13 = new JPanel();
        textValorFormaPagamemento = new JFormattedTextField();
        jLabel25 = new JLabel();
        jLabel24 = new JLabel();
        jScrollPane5 = new JScrollPane();
        jTableFormaPagamentoEfetuada = new JTable();
        botaoAdicionarFormaPagamento = new JButton();
        botaoRemoverFormaPagamento = new JButton();
        comboFormaPagamento = new JComboBox<>();
        textValorRecebidoFormaPagamementoEfetuada = new JFormattedTextField();
        jLabel31 = new JLabel();
        jLabel32 = new JLabel();
        textCodigoFormaPagamentoEfetuada = new JFormattedTextField();
        comboSessaoUsuario = new JComboBox<>();
        jLabel27 = new JLabel();
        jPanelConsulta = new JPanel();
        jLabel4 = new JLabel();
        comboEcf = new JComboBox<>();
        jPanel11 = new JPanel();
        jLabel3 = new JLabel();
        textVlrInicial = new JTextField();
        textVlrFinal = new JTextField();
        jLabel5 = new JLabel();
        botaoPesquisar = new JButton();
        botaoLimparBusca = new JButton();
        jPanel8 = new JPanel();
        jLabel1 = new JLabel();
        textCoo = new JTextField();
        jLabel2 = new JLabel();
        textCcf = new JTextField();
        jLabel26 = new JLabel();
        textIdBanco = new JTextField();
        jPanelHoraAbertura = new JPanel();
        jLabel22 = new JLabel();
        // Both hour fields get a fresh ##:## mask from getFormatter, so each field has its own
        // formatter instance.
        fTextHoraInicio = new JFormattedTextField(getFormatter());
        jLabel23 = new JLabel();
        fTextHoraFim = new JFormattedTextField(getFormatter());
        jLabel6 = new JLabel();
        jPanelMovimento = new JPanel();
        dataAberturaInicio = new DateField();
        jCheckBoxDataAberturaInicio = new JCheckBox();
        checkCancelado = new JCheckBox();
        jPanel6 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTableCupons = new JTable();
        componentePaginacao = new ComponentePaginacao();

        // The window-closing listener evicts the loaded cupom before disposing, the same path the
        // Sair button takes.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Acerto Cupom Fiscal");
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        tooBarBotoes.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        tooBarBotoes.setFloatable(false);
        tooBarBotoes.setRollover(true);
        tooBarBotoes.setMinimumSize(new Dimension(100, 43));
        tooBarBotoes.setName("tooBarBotoes"); // NOI18N

        botaoIncluir.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/icoIncluir_Gde_2.gif"))); // NOI18N
        botaoIncluir.setToolTipText("Incluir");
        botaoIncluir.setFocusable(false);
        botaoIncluir.setHorizontalTextPosition(SwingConstants.CENTER);
        botaoIncluir.setName("botaoIncluir"); // NOI18N
        botaoIncluir.setVerticalTextPosition(SwingConstants.BOTTOM);
        botaoIncluir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                botaoIncluirActionPerformed(evt);
            }
        });
        tooBarBotoes.add(botaoIncluir);

        botaoConfirmar.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/icoConfirmar_Gde.gif"))); // NOI18N
        botaoConfirmar.setToolTipText("Confirmar");
        botaoConfirmar.setFocusable(false);
        botaoConfirmar.setHorizontalTextPosition(SwingConstants.CENTER);
        botaoConfirmar.setName("botaoConfirmar"); // NOI18N
        botaoConfirmar.setVerticalTextPosition(SwingConstants.BOTTOM);
        botaoConfirmar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                botaoConfirmarActionPerformed(evt);
            }
        });
        tooBarBotoes.add(botaoConfirmar);

        botaoCancelar.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/icoCancelar_Grd.gif"))); // NOI18N
        botaoCancelar.setToolTipText("Cancelar");
        botaoCancelar.setFocusable(false);
        botaoCancelar.setHorizontalTextPosition(SwingConstants.CENTER);
        botaoCancelar.setName("botaoCancelar"); // NOI18N
        botaoCancelar.setVerticalTextPosition(SwingConstants.BOTTOM);
        botaoCancelar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                botaoCancelarActionPerformed(evt);
            }
        });
        tooBarBotoes.add(botaoCancelar);

        botaoExcluir.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/icoExcluir_Gde.gif"))); // NOI18N
        botaoExcluir.setToolTipText("Excluir");
        botaoExcluir.setFocusable(false);
        botaoExcluir.setHorizontalTextPosition(SwingConstants.CENTER);
        botaoExcluir.setName("botaoExcluir"); // NOI18N
        botaoExcluir.setVerticalTextPosition(SwingConstants.BOTTOM);
        botaoExcluir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                botaoExcluirActionPerformed(evt);
            }
        });
        tooBarBotoes.add(botaoExcluir);

        jPanel3.setPreferredSize(new Dimension(189, 37));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 814, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 37, Short.MAX_VALUE)
        );

        tooBarBotoes.add(jPanel3);

        botaoSair.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/icoSair_Gde.gif"))); // NOI18N
        botaoSair.setToolTipText("Sair");
        botaoSair.setHorizontalTextPosition(SwingConstants.CENTER);
        botaoSair.setName("botaoSair"); // NOI18N
        botaoSair.setVerticalTextPosition(SwingConstants.BOTTOM);
        botaoSair.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                botaoSairActionPerformed(evt);
            }
        });
        tooBarBotoes.add(botaoSair);

        guiaPrincipal.setPreferredSize(new Dimension(1024, 572));
        // Any main-tab change resets the toolbar and item buttons and clears both grid selections.
        guiaPrincipal.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                guiaPrincipalStateChanged(evt);
            }
        });

        jLabel7.setText("Código Cliente");

        checkFechado.setText("Fechado");

        checkCanceladoCad.setText("Cancelado");

        checkTotalizado.setText("Totalizado");

        jLabel10.setLabelFor(textCooCad);
        jLabel10.setText("COO");

        textCooCad.setHorizontalAlignment(JTextField.RIGHT);

        jLabel11.setLabelFor(textCcfCad);
        jLabel11.setText("CCF");

        textCcfCad.setHorizontalAlignment(JTextField.RIGHT);

        jLabel12.setText("ECF");

        comboEcfCad.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Changing the Cadastro ECF, by hand or from code, reloads the user sessions for that ECF
        // and the opening date.
        comboEcfCad.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                comboEcfCadActionPerformed(evt);
            }
        });

        jLabel8.setText("Abertura");

        // Opening and closing dates are edited with seconds, matching the second precision
        // preencherVoCadastro keeps.
        dataAbertura.setDateFormat(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"));
        dataAbertura.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                dataAberturaStateChanged(evt);
            }
        });

        jLabel9.setText("Fechamento");

        dataFechamento.setBaseDate(Util.adicionarHoraMinutoSegundoFimDiaData(new Date()));
        dataFechamento.setDateFormat(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"));

        jTabbedPane1.setMinimumSize(new Dimension(170, 24));

        guiaItens.setMinimumSize(new Dimension(60, 20));
        guiaItens.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                guiaItensStateChanged(evt);
            }
        });

        jLabel14.setText("Código do Item");

        // Leaving the code field triggers the item lookup that fills price, aliquota and
        // department.
        textIdItem.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                textIdItemFocusLost(evt);
            }
        });

        jLabel15.setText("Alíquota");

        comboAliquota.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jLabel16.setText("Departamento");

        comboDepartamento.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        comboDepartamento.setPreferredSize(new Dimension(36, 20));

        jLabel17.setText("Índice");

        jLabel18.setText("Preço");

        textPreco.setHorizontalAlignment(JTextField.RIGHT);
        // Price, quantity and discount each recompute the net total on every key release.
        textPreco.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                textPrecoKeyReleased(evt);
            }
        });

        jLabel19.setText("Preço Custo");
        jLabel19.setMaximumSize(new Dimension(34, 16));
        jLabel19.setMinimumSize(new Dimension(34, 16));
        jLabel19.setPreferredSize(new Dimension(34, 16));

        textPrecoCusto.setHorizontalAlignment(JTextField.RIGHT);

        jLabel20.setText("Quantidade");

        textQuantidade.setHorizontalAlignment(JTextField.RIGHT);
        textQuantidade.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                textQuantidadeKeyReleased(evt);
            }
        });

        checkItemCancelado.setText("Cancelado");
        checkItemCancelado.setMinimumSize(new Dimension(25, 23));

        checkCestaBasica.setText("Cesta Básica");
        checkCestaBasica.setMinimumSize(new Dimension(25, 23));

        jLabel21.setText("Desconto (MFD)");

        textDescontoItem.setHorizontalAlignment(JTextField.RIGHT);
        textDescontoItem.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                textDescontoItemKeyReleased(evt);
            }
        });

        textTotalLiquido.setHorizontalAlignment(JTextField.RIGHT);
        textTotalLiquido.setMinimumSize(new Dimension(36, 20));

        jLabel29.setText("Total Líquido");

        GroupLayout jPaneCadastroItensLayout = new GroupLayout(jPaneCadastroItens);
        jPaneCadastroItens.setLayout(jPaneCadastroItensLayout);
        jPaneCadastroItensLayout.setHorizontalGroup(
            jPaneCadastroItensLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPaneCadastroItensLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPaneCadastroItensLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(textIdItem, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
                    .add(textQuantidade)
                    .add(jLabel14, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE)
                    .add(jLabel20, GroupLayout.DEFAULT_SIZE, 126, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPaneCadastroItensLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(textDescontoItem)
                    .add(comboAliquota, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPaneCadastroItensLayout.createSequentialGroup()
                        .add(jLabel21, GroupLayout.DEFAULT_SIZE, 96, Short.MAX_VALUE)
                        .add(0, 0, Short.MAX_VALUE))
                    .add(jPaneCadastroItensLayout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(jLabel15, GroupLayout.DEFAULT_SIZE, 96, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPaneCadastroItensLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel16, GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)
                    .add(textTotalLiquido, GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)
                    .add(comboDepartamento, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel29, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPaneCadastroItensLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(checkItemCancelado, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel17, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                    .add(textIndice, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPaneCadastroItensLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPaneCadastroItensLayout.createSequentialGroup()
                        .add(jPaneCadastroItensLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(textPreco, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel18, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPaneCadastroItensLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(textPrecoCusto, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel19, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE))
                        .add(327, 327, 327))
                    .add(jPaneCadastroItensLayout.createSequentialGroup()
                        .add(checkCestaBasica, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())))
        );

        jPaneCadastroItensLayout.linkSize(new Component[] {jLabel15, jLabel21}, GroupLayout.HORIZONTAL);

        jPaneCadastroItensLayout.linkSize(new Component[] {jLabel14, jLabel20, textIdItem}, GroupLayout.HORIZONTAL);

        jPaneCadastroItensLayout.setVerticalGroup(
            jPaneCadastroItensLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPaneCadastroItensLayout.createSequentialGroup()
                .add(jPaneCadastroItensLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPaneCadastroItensLayout.createSequentialGroup()
                        .add(33, 33, 33)
                        .add(jPaneCadastroItensLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(comboDepartamento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .add(textIndice, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .add(textPreco, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .add(textPrecoCusto, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                    .add(jPaneCadastroItensLayout.createSequentialGroup()
                        .add(34, 34, 34)
                        .add(jPaneCadastroItensLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(textIdItem, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .add(comboAliquota, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                    .add(jPaneCadastroItensLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPaneCadastroItensLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(GroupLayout.LEADING, jPaneCadastroItensLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(jLabel17, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel16)
                                .add(jLabel15)
                                .add(jLabel14))
                            .add(GroupLayout.LEADING, jPaneCadastroItensLayout.createParallelGroup(GroupLayout.BASELINE)
                                .add(jLabel18, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel19, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))))
                )
                .add(12, 12, 12)
                .add(jPaneCadastroItensLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel20)
                    .add(jLabel21)
                    .add(jLabel29))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPaneCadastroItensLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(textQuantidade, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(textDescontoItem, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(textTotalLiquido, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                    .add(checkItemCancelado, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(checkCestaBasica, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(164, Short.MAX_VALUE))
        );

        guiaItens.addTab("Cadastro", jPaneCadastroItens);

        jTableItensCuponFiscal.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jTableItensCuponFiscal.setMinimumSize(new Dimension(60, 24));
        // A double-click opens the item in the form and switches modoCadastro to edition.
        jTableItensCuponFiscal.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jTableItensCuponFiscalMouseClicked(evt);
            }
        });
        jScrollPane4.setViewportView(jTableItensCuponFiscal);

        botaoClonarItem.setText("Clonar Item");
        botaoClonarItem.setFocusable(false);
        botaoClonarItem.setHorizontalTextPosition(SwingConstants.CENTER);
        botaoClonarItem.setName("botaoExcluirItem"); // NOI18N
        botaoClonarItem.setVerticalTextPosition(SwingConstants.BOTTOM);
        botaoClonarItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                botaoClonarItemActionPerformed(evt);
            }
        });

        textTotalItens.setHorizontalAlignment(JTextField.RIGHT);

        jLabel30.setText("Total Itens:");

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jScrollPane4, GroupLayout.DEFAULT_SIZE, 1008, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(jPanel7Layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(botaoClonarItem)
                            .add(jPanel7Layout.createSequentialGroup()
                                .add(jLabel30, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(textTotalItens, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .add(botaoClonarItem, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 215, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel30, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(textTotalItens, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        guiaItens.addTab("Listagem", jPanel7);

        tooBarBotoes1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        tooBarBotoes1.setFloatable(false);
        tooBarBotoes1.setRollover(true);
        tooBarBotoes1.setName("tooBarBotoes"); // NOI18N

        jPanel10.setPreferredSize(new Dimension(189, 37));

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 835, Short.MAX_VALUE)
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 27, Short.MAX_VALUE)
        );

        tooBarBotoes1.add(jPanel10);

        botaoConfirmarItem.setText("Confirmar");
        botaoConfirmarItem.setFocusable(false);
        botaoConfirmarItem.setHorizontalTextPosition(SwingConstants.CENTER);
        botaoConfirmarItem.setName("botaoConfirmarItem"); // NOI18N
        botaoConfirmarItem.setVerticalTextPosition(SwingConstants.BOTTOM);
        botaoConfirmarItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                botaoConfirmarItemActionPerformed(evt);
            }
        });
        tooBarBotoes1.add(botaoConfirmarItem);

        botaoCancelarItem.setText("Cancelar");
        botaoCancelarItem.setFocusable(false);
        botaoCancelarItem.setHorizontalTextPosition(SwingConstants.CENTER);
        botaoCancelarItem.setName("botaoCancelarItem"); // NOI18N
        botaoCancelarItem.setVerticalTextPosition(SwingConstants.BOTTOM);
        botaoCancelarItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                botaoCancelarItemActionPerformed(evt);
            }
        });
        tooBarBotoes1.add(botaoCancelarItem);

        botaoExcluirItem.setText("Excluir");
        botaoExcluirItem.setFocusable(false);
        botaoExcluirItem.setHorizontalTextPosition(SwingConstants.CENTER);
        botaoExcluirItem.setName("botaoExcluirItem"); // NOI18N
        botaoExcluirItem.setVerticalTextPosition(SwingConstants.BOTTOM);
        botaoExcluirItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                botaoExcluirItemActionPerformed(evt);
            }
        });
        tooBarBotoes1.add(botaoExcluirItem);

        textTotalCupom.setHorizontalAlignment(JTextField.RIGHT);

        jLabel28.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel28.setText("Total Cupom:");

        textFrete.setHorizontalAlignment(JTextField.RIGHT);

        labelFrete.setHorizontalAlignment(SwingConstants.RIGHT);
        labelFrete.setText("Frete:");

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, tooBarBotoes1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(guiaItens, GroupLayout.DEFAULT_SIZE, 1015, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, jPanel9Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel9Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(GroupLayout.TRAILING, jPanel9Layout.createSequentialGroup()
                        .add(jLabel28, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(textTotalCupom, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE))
                    .add(GroupLayout.TRAILING, jPanel9Layout.createSequentialGroup()
                        .add(labelFrete, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(18, 18, 18)
                        .add(textFrete, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel9Layout.createSequentialGroup()
                .add(guiaItens, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel9Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(textFrete, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(labelFrete))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel9Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(textTotalCupom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel28))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(tooBarBotoes1, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
        );

        jTabbedPane1.addTab("Itens", jPanel9);

        textValorFormaPagamemento.setHorizontalAlignment(JTextField.RIGHT);
        // COMMIT on focus loss keeps the payment fields' edited text as their value when the user
        // tabs away.
        textValorFormaPagamemento.setFocusLostBehavior(JFormattedTextField.COMMIT);

        jLabel25.setText("Valor");

        jLabel24.setText("Forma de Pagamento");

        jTableFormaPagamentoEfetuada.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jTableFormaPagamentoEfetuada.setMinimumSize(new Dimension(60, 20));
        jScrollPane5.setViewportView(jTableFormaPagamentoEfetuada);

        botaoAdicionarFormaPagamento.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/gridIncluir.png"))); // NOI18N
        botaoAdicionarFormaPagamento.setToolTipText("Incluir");
        botaoAdicionarFormaPagamento.setPreferredSize(new Dimension(49, 21));
        botaoAdicionarFormaPagamento.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                botaoAdicionarFormaPagamentoActionPerformed(evt);
            }
        });

        botaoRemoverFormaPagamento.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/gridExcluir.ico.png"))); // NOI18N
        botaoRemoverFormaPagamento.setToolTipText("Excluir");
        botaoRemoverFormaPagamento.setPreferredSize(new Dimension(49, 21));
        botaoRemoverFormaPagamento.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                botaoRemoverFormaPagamentoActionPerformed(evt);
            }
        });

        comboFormaPagamento.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        textValorRecebidoFormaPagamementoEfetuada.setHorizontalAlignment(JTextField.RIGHT);
        textValorRecebidoFormaPagamementoEfetuada.setFocusLostBehavior(JFormattedTextField.COMMIT);

        jLabel31.setText("Valor Recebido");

        jLabel32.setText("Código");

        textCodigoFormaPagamentoEfetuada.setHorizontalAlignment(JTextField.RIGHT);
        textCodigoFormaPagamentoEfetuada.setFocusLostBehavior(JFormattedTextField.COMMIT);

        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel13Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel13Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jScrollPane5, GroupLayout.DEFAULT_SIZE, 1010, Short.MAX_VALUE)
                    .add(jPanel13Layout.createSequentialGroup()
                        .add(jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel24, GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE)
                            .add(comboFormaPagamento, 0, 279, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel25, GroupLayout.DEFAULT_SIZE, 230, Short.MAX_VALUE)
                            .add(jPanel13Layout.createSequentialGroup()
                                .add(textValorFormaPagamemento, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE)
                                .add(0, 0, Short.MAX_VALUE)))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel13Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(textValorRecebidoFormaPagamementoEfetuada)
                            .add(jLabel31, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE))
                        .add(37, 37, 37)
                        .add(jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel13Layout.createSequentialGroup()
                                .add(jLabel32, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                                .add(53, 53, 53))
                            .add(jPanel13Layout.createSequentialGroup()
                                .add(textCodigoFormaPagamentoEfetuada, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .add(botaoAdicionarFormaPagamento, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(botaoRemoverFormaPagamento, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel13Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel13Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jPanel13Layout.createParallelGroup(GroupLayout.BASELINE)
                        .add(botaoAdicionarFormaPagamento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                        .add(botaoRemoverFormaPagamento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel13Layout.createSequentialGroup()
                        .add(jPanel13Layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jPanel13Layout.createSequentialGroup()
                                .add(jLabel24)
                                .add(12, 12, 12))
                            .add(jPanel13Layout.createSequentialGroup()
                                .add(jLabel25)
                                .addPreferredGap(LayoutStyle.RELATED)))
                        .add(jPanel13Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(comboFormaPagamento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .add(textValorFormaPagamemento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                    .add(jPanel13Layout.createSequentialGroup()
                        .add(jLabel31)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(textValorRecebidoFormaPagamementoEfetuada, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel13Layout.createSequentialGroup()
                        .add(jLabel32)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(textCodigoFormaPagamentoEfetuada, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED, 21, Short.MAX_VALUE)
                .add(jScrollPane5, GroupLayout.PREFERRED_SIZE, 316, GroupLayout.PREFERRED_SIZE)
                .add(15, 15, 15))
        );

        jTabbedPane1.addTab("Formas de Pagamento Efetuada", jPanel13);

        comboSessaoUsuario.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        jLabel27.setText("Usuário");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jTabbedPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .add(jPanel4Layout.createSequentialGroup()
                        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jPanel4Layout.createSequentialGroup()
                                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(comboEcfCad, GroupLayout.PREFERRED_SIZE, 563, GroupLayout.PREFERRED_SIZE)
                                    .add(jPanel4Layout.createSequentialGroup()
                                        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                                            .add(jLabel10, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                            .add(textCooCad))
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                                            .add(textCcfCad, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                                            .add(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .add(12, 12, 12)
                                        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                                            .add(jLabel27, GroupLayout.PREFERRED_SIZE, 392, GroupLayout.PREFERRED_SIZE)
                                            .add(comboSessaoUsuario, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                                .add(0, 0, Short.MAX_VALUE)))
                        .add(18, 18, 18)
                        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(dataAbertura, GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE)
                            .add(checkFechado, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(dataFechamento, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(checkCanceladoCad, GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(checkTotalizado, GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE)
                            .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING, false)
                                .add(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(textIdCliente, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)))))
                .addContainerGap())
        );

        jPanel4Layout.linkSize(new Component[] {jLabel10, jLabel11, textCcfCad, textCooCad}, GroupLayout.HORIZONTAL);

        jPanel4Layout.linkSize(new Component[] {checkCanceladoCad, checkFechado, checkTotalizado}, GroupLayout.HORIZONTAL);

        jPanel4Layout.linkSize(new Component[] {dataAbertura, dataFechamento, jLabel8, jLabel9}, GroupLayout.HORIZONTAL);

        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(textIdCliente, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel4Layout.createSequentialGroup()
                        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(jLabel9, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                                    .add(jLabel8)
                                    .add(jLabel7, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                                .add(7, 7, 7))
                            .add(jPanel4Layout.createSequentialGroup()
                                .add(jLabel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(4, 4, 4)))
                        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(comboEcfCad, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .add(dataFechamento, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .add(dataAbertura, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel10)
                    .add(jPanel4Layout.createSequentialGroup()
                        .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel11)
                            .add(jLabel27))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(textCcfCad, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .add(comboSessaoUsuario, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .add(textCooCad, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .add(checkFechado, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .add(checkCanceladoCad, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .add(checkTotalizado, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(1, 1, 1))
        );

        // This addTab order fixes the index checks elsewhere: Cadastro 0, then Consulta 1 and
        // Listagem 2 below.
        guiaPrincipal.addTab("Cadastro", jPanel4);

        jLabel4.setText("ECF");
        jLabel4.setPreferredSize(new Dimension(600, 14));

        comboEcf.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        comboEcf.setMinimumSize(new Dimension(60, 20));
        comboEcf.setPreferredSize(new Dimension(600, 20));
        // A different search ECF invalidates the stored paging command.
        comboEcf.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                comboEcfActionPerformed(evt);
            }
        });

        jPanel11.setBorder(BorderFactory.createTitledBorder(null, "Valor", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(0, 0, 128)));
        jPanel11.setMinimumSize(new Dimension(120, 40));
        jPanel11.setPreferredSize(new Dimension(300, 43));

        jLabel3.setText("De");

        textVlrInicial.setHorizontalAlignment(JTextField.RIGHT);
        textVlrInicial.setMinimumSize(new Dimension(30, 20));
        textVlrInicial.setPreferredSize(new Dimension(120, 20));
        // The value-range fields use the focus snapshot pattern to clear pagination only on a real
        // change.
        textVlrInicial.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                textVlrInicialFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                textVlrInicialFocusLost(evt);
            }
        });

        textVlrFinal.setHorizontalAlignment(JTextField.RIGHT);
        textVlrFinal.setMinimumSize(new Dimension(30, 20));
        textVlrFinal.setPreferredSize(new Dimension(120, 20));
        textVlrFinal.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                textVlrFinalFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                textVlrFinalFocusLost(evt);
            }
        });

        jLabel5.setText("a");

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(textVlrInicial, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel5)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(textVlrFinal, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                .add(15, 15, 15))
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel3)
                .add(textVlrInicial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(textVlrFinal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel5))
        );

        botaoPesquisar.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/icoPesquisar.gif"))); // NOI18N
        botaoPesquisar.setMnemonic('p');
        botaoPesquisar.setText("Pesquisar");
        botaoPesquisar.setHorizontalTextPosition(SwingConstants.RIGHT);
        botaoPesquisar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                botaoPesquisarActionPerformed(evt);
            }
        });

        botaoLimparBusca.setIcon(new ImageIcon(getClass().getResource("/recursos/core/botoes/icoLimpar_Gde.gif"))); // NOI18N
        botaoLimparBusca.setMnemonic('l');
        botaoLimparBusca.setText("Limpar");
        botaoLimparBusca.setHorizontalTextPosition(SwingConstants.RIGHT);
        botaoLimparBusca.setMaximumSize(new Dimension(108, 32));
        botaoLimparBusca.setMinimumSize(new Dimension(108, 32));
        botaoLimparBusca.setPreferredSize(new Dimension(108, 32));
        botaoLimparBusca.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                botaoLimparBuscaActionPerformed(evt);
            }
        });

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 488, Short.MAX_VALUE)
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 21, Short.MAX_VALUE)
        );

        jLabel1.setText("COO");
        jLabel1.setMaximumSize(new Dimension(60, 20));
        jLabel1.setMinimumSize(new Dimension(40, 20));

        textCoo.setMinimumSize(new Dimension(40, 20));
        textCoo.setPreferredSize(new Dimension(140, 20));
        textCoo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                textCooFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                textCooFocusLost(evt);
            }
        });

        jLabel2.setText("CCF");
        jLabel2.setMaximumSize(new Dimension(60, 20));
        jLabel2.setMinimumSize(new Dimension(40, 20));

        textCcf.setMinimumSize(new Dimension(40, 20));
        textCcf.setPreferredSize(new Dimension(140, 20));
        textCcf.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                textCcfFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                textCcfFocusLost(evt);
            }
        });

        jLabel26.setText("ID");
        jLabel26.setMaximumSize(new Dimension(60, 20));
        jLabel26.setMinimumSize(new Dimension(40, 20));

        textIdBanco.setMinimumSize(new Dimension(40, 20));
        textIdBanco.setPreferredSize(new Dimension(140, 20));

        jPanelHoraAbertura.setBorder(BorderFactory.createTitledBorder(null, "Hora Abertura", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(0, 0, 128)));

        jLabel22.setText("De");

        // Defaults cover the whole day. With consultar adding 59999 ms to the end, 23:59 reaches
        // the last millisecond of the day.
        fTextHoraInicio.setText("00:00");
        fTextHoraInicio.setName("fTextHoraInicio"); // NOI18N
        fTextHoraInicio.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                fTextHoraInicioFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                fTextHoraInicioFocusLost(evt);
            }
        });

        jLabel23.setText("a");

        fTextHoraFim.setText("23:59");
        fTextHoraFim.setName("fTextHoraFim"); // NOI18N
        fTextHoraFim.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                fTextHoraFimFocusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                fTextHoraFimFocusLost(evt);
            }
        });

        GroupLayout jPanelHoraAberturaLayout = new GroupLayout(jPanelHoraAbertura);
        jPanelHoraAbertura.setLayout(jPanelHoraAberturaLayout);
        jPanelHoraAberturaLayout.setHorizontalGroup(
            jPanelHoraAberturaLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelHoraAberturaLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel22)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(fTextHoraInicio, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jLabel23)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(fTextHoraFim, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanelHoraAberturaLayout.linkSize(new Component[] {fTextHoraFim, fTextHoraInicio}, GroupLayout.HORIZONTAL);

        jPanelHoraAberturaLayout.setVerticalGroup(
            jPanelHoraAberturaLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelHoraAberturaLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(jLabel22, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .add(fTextHoraInicio, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel23, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(fTextHoraFim, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        jLabel6.setLabelFor(dataAberturaInicio);
        jLabel6.setText("Movimento");

        jPanelMovimento.setBorder(BorderFactory.createEtchedBorder());

        dataAberturaInicio.setDateFormat(new SimpleDateFormat("dd/MM/yyyy"));
        dataAberturaInicio.setName("dataAberturaInicio"); // NOI18N
        dataAberturaInicio.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                dataAberturaInicioStateChanged(evt);
            }
        });

        jCheckBoxDataAberturaInicio.setName("jCheckBoxDataAberturaInicio"); // NOI18N
        jCheckBoxDataAberturaInicio.setPreferredSize(new Dimension(24, 20));
        // Ticking or unticking the box enables or disables the date and both hour fields together.
        jCheckBoxDataAberturaInicio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxDataAberturaInicioActionPerformed(evt);
            }
        });

        GroupLayout jPanelMovimentoLayout = new GroupLayout(jPanelMovimento);
        jPanelMovimento.setLayout(jPanelMovimentoLayout);
        jPanelMovimentoLayout.setHorizontalGroup(
            jPanelMovimentoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanelMovimentoLayout.createSequentialGroup()
                .add(0, 0, 0)
                .add(jCheckBoxDataAberturaInicio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(dataAberturaInicio, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE)
                .add(6, 6, 6))
        );
        jPanelMovimentoLayout.setVerticalGroup(
            jPanelMovimentoLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelMovimentoLayout.createSequentialGroup()
                .add(jPanelMovimentoLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCheckBoxDataAberturaInicio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(dataAberturaInicio, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(0, 0, Short.MAX_VALUE))
        );

        checkCancelado.setText("Cupom Cancelado");
        checkCancelado.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        checkCancelado.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        checkCancelado.setMinimumSize(new Dimension(100, 21));
        checkCancelado.setPreferredSize(new Dimension(205, 21));
        checkCancelado.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                checkCanceladoActionPerformed(evt);
            }
        });

        GroupLayout jPanelConsultaLayout = new GroupLayout(jPanelConsulta);
        jPanelConsulta.setLayout(jPanelConsultaLayout);
        jPanelConsultaLayout.setHorizontalGroup(
            jPanelConsultaLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelConsultaLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelConsultaLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanelConsultaLayout.createSequentialGroup()
                        .add(botaoPesquisar)
                        .add(12, 12, 12)
                        .add(botaoLimparBusca, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
                        .add(18, 18, 18)
                        .add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(290, 290, 290))
                    .add(jPanelConsultaLayout.createSequentialGroup()
                        .add(jPanelConsultaLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanelConsultaLayout.createSequentialGroup()
                                .add(jPanel11, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanelConsultaLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(textCoo, GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanelConsultaLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(textCcf, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanelConsultaLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(textIdBanco, GroupLayout.DEFAULT_SIZE, 103, Short.MAX_VALUE)
                                    .add(jLabel26, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(checkCancelado, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE))
                            .add(jPanelConsultaLayout.createSequentialGroup()
                                .add(jPanelConsultaLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jPanelConsultaLayout.createSequentialGroup()
                                        .add(2, 2, 2)
                                        .add(jLabel4, GroupLayout.DEFAULT_SIZE, 557, Short.MAX_VALUE))
                                    .add(comboEcf, 0, 559, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanelConsultaLayout.createParallelGroup(GroupLayout.LEADING, false)
                                    .add(jPanelMovimento, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(jPanelHoraAbertura, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(101, 101, 101))))
        );
        jPanelConsultaLayout.setVerticalGroup(
            jPanelConsultaLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelConsultaLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanelConsultaLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jPanelConsultaLayout.createSequentialGroup()
                        .add(jPanelConsultaLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel6, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanelConsultaLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(comboEcf, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                            .add(jPanelMovimento, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(jPanelHoraAbertura, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanelConsultaLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanelConsultaLayout.createSequentialGroup()
                        .add(jPanelConsultaLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel1, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel2, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanelConsultaLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(textCoo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(textCcf, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(jPanelConsultaLayout.createSequentialGroup()
                        .add(jLabel26, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanelConsultaLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(textIdBanco, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(checkCancelado, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanelConsultaLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanelConsultaLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(botaoLimparBusca, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                        .add(botaoPesquisar)))
                .add(397, 397, 397))
        );

        jPanelMovimento.getAccessibleContext().setAccessibleName("Movimento");

        guiaPrincipal.addTab("Consulta", jPanelConsulta);

        jTableCupons.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jTableCupons.setMinimumSize(new Dimension(60, 24));
        // A double-click on a cupom row loads it into the Cadastro tab.
        jTableCupons.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jTableCuponsMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTableCupons);

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 1024, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, componentePaginacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 504, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(componentePaginacao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        guiaPrincipal.addTab("Listagem", jPanel6);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(tooBarBotoes, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(guiaPrincipal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(guiaPrincipal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(tooBarBotoes, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the dialog from the preferred sizes set above.
        pack();
    }

   
    // The cupom left unconfirmed is evicted as Cancelar does, so no later commit writes its edits.
    private void formWindowClosing(WindowEvent evt) {
        HibernateUtil.sessaoAtual().evict(cupomFiscal);
        // The Hibernate eviction above runs before the dialog is disposed.
        this.dispose();
    }

    // Runs the search inside a wait dialog. Each click gets a new Paginacao, so paging state from
    // an earlier search is not reused. The stored command also clears the Cadastro form and
    // re-checks duplicates each time it runs.
    private void botaoPesquisarActionPerformed(ActionEvent evt) {
        ComandoExecutarComAguarde comando = () -> {
            Paginacao paginacao = new Paginacao();
            ComandoConsultaPaginacao comandoPaginacao = () -> {
                consultar(paginacao);
                limparCampos();                
                buscarItemFaltandoEOuDuplicado();
                guiaItens.setSelectedIndex(0);
            };
            componentePaginacao.limpar();            
            comandoPaginacao.executar();
            componentePaginacao.setComandoConsultaPaginacao(comandoPaginacao);
            componentePaginacao.setJanelaBase(this);
            componentePaginacao.setPaginacao(paginacao);            
        };
        new ExecutaProcessoComAguarde(this, comando);
    }    
    
    private void botaoSairActionPerformed(ActionEvent evt) {
        // Sair goes through the same closing path as the window's close box, so the loaded cupom
        // is evicted either way.
        formWindowClosing(new WindowEvent(this, WindowEvent.WINDOW_CLOSING){});
    }

    private void botaoLimparBuscaActionPerformed(ActionEvent evt) {
        limparCamposBusca();
    }

    // Only a double-click with a selected, non-null row loads a cupom. A double-click with nothing
    // selected shows a message.
    private void jTableCuponsMouseClicked(MouseEvent evt) {
        if(evt.getClickCount() == 2){            
            if (jTableCupons.getSelectedRowCount() > 0) {                                
                TableModelGenerico<CupomFiscal> modelo = (TableModelGenerico) jTableCupons.getModel();                
                if (modelo.getItem(jTableCupons.getSelectedRow()) != null) {
                    CupomFiscal cupom = modelo.getItem(jTableCupons.getSelectedRow());                    
                    mostrarNaTela(cupom);
                }                
            } else {
                DesktopUtil.apresentarMensagem(this, "Favor selecionar um registro!");
            }
        }
    }

    private void jTableItensCuponFiscalMouseClicked(MouseEvent evt) {
        if(evt.getClickCount() == 2){            
            if (jTableItensCuponFiscal.getSelectedRowCount() > 0) {                                
                TableModelGenerico<ItemCupomFiscal> modelo = (TableModelGenerico) jTableItensCuponFiscal.getModel();                
                if (modelo.getItem(jTableItensCuponFiscal.getSelectedRow()) != null) {
                    ItemCupomFiscal itemCF = modelo.getItem(jTableItensCuponFiscal.getSelectedRow());                    
                    mostrarItemNaTela(itemCF);                   
                    // Set after loading, so when the code field later loses focus, getItemPorId
                    // leaves the loaded price, aliquota and quantity untouched.
                    modoCadastro = Constantes.MODO_EDICAO_CADASTRO;
                }                
            } else {
                DesktopUtil.apresentarMensagem(this, "Favor selecionar um registro!");
            }
        }
    }   
    
    private void botaoConfirmarActionPerformed(ActionEvent evt) {
        atualizarObjeto();
    }

    private void botaoIncluirActionPerformed(ActionEvent evt) {
        incluir();
    }

    private void botaoCancelarActionPerformed(ActionEvent evt) {        
        cancelarOperacao();
    }   
    
    // Asks for confirmation, then deletes the item inside the wait dialog. The database row goes
    // at once, before the cupom is confirmed.
    private void botaoExcluirItemActionPerformed(ActionEvent evt) {  
        try {
            ItemCupomFiscal item = getItemSelecionadoTabela();                
            if (item != null) {
                if (DesktopUtil.confirmarOperacao(this, "Confirma a exclusão do registro?")) {
                    ComandoExecutarComAguarde comando = () -> {
                        excluirItem(item);
                    };
                    new ExecutaProcessoComAguarde(this, comando);
                }
            } else {
                DesktopUtil.apresentarMensagem(this, "Favor selecionar um registro!");
            }
        } catch(Exception e) {
            Log.erro(this, e);
        }
    }    
    
    private void botaoConfirmarItemActionPerformed(ActionEvent evt) {
        atualizarItem();
    }
    
    // Returns to item Listagem, and MODO_INCLUSAO_CADASTRO lets a typed code load item data again.
    private void botaoCancelarItemActionPerformed(ActionEvent evt) {
        limparCamposItens();
        guiaItens.setSelectedIndex(1);
        modoCadastro = Constantes.MODO_INCLUSAO_CADASTRO;
    }     

    // Asks for confirmation, then deletes the selected cupom inside the wait dialog.
    private void botaoExcluirActionPerformed(ActionEvent evt) {  
        try{            
            CupomFiscal cf = this.getCupomTabela();        
            if (cf != null) {                
                if (DesktopUtil.confirmarOperacao(this, "Confirma a exclusão do registro?")) {
                    ComandoExecutarComAguarde comando = () -> {
                        excluir(cf);
                    };
                    new ExecutaProcessoComAguarde(AcertoCupomFiscal.this, comando);                
                }
            } else {
                DesktopUtil.apresentarMensagem(this, "Favor selecionar um registro!");
            }
        } catch(Exception e) {
            Log.erro(this, e);
        }
    }    
  
    // Clearing the selection makes Excluir and Clonar act only on a row picked after the tab
    // switch.
    private void guiaItensStateChanged(ChangeEvent evt) {
        configuraBotoesItens();
        jTableItensCuponFiscal.getSelectionModel().clearSelection();
    }
    
    private void guiaPrincipalStateChanged(ChangeEvent evt) {
        configuraBotoes();
        configuraBotoesItens();
        jTableCupons.getSelectionModel().clearSelection();
        jTableItensCuponFiscal.getSelectionModel().clearSelection();
    }

    private void botaoAdicionarFormaPagamentoActionPerformed(ActionEvent evt) {
        adicionarFormaPagamento();
    }

    private void botaoRemoverFormaPagamentoActionPerformed(ActionEvent evt) {
        removerFormaDePagamento();
    }

    // A different ECF makes the stored paging command stale, so it is cleared.
    private void comboEcfActionPerformed(ActionEvent evt) {
        componentePaginacao.limpar();
    } 

    // Snapshot of the start time at focus gain, compared when focus leaves.
    private void fTextHoraInicioFocusGained(FocusEvent evt) {
        this.dtAberturaInicio = this.fTextHoraInicio.getText();
    }

    // Leaving the field without a real change keeps the current paging; an edit clears it so
    // paging cannot replay the old time window.
    private void fTextHoraInicioFocusLost(FocusEvent evt) {
        String valorAtual = this.fTextHoraInicio.getText();
        if(!valorAtual.equals(this.dtAberturaInicio)) {
            this.componentePaginacao.limpar();
        }
    }

    private void fTextHoraFimFocusGained(FocusEvent evt) {
        this.dtAberturaFim = this.fTextHoraFim.getText();
    }

    // Same comparison for the end time against its focus-gain snapshot.
    private void fTextHoraFimFocusLost(FocusEvent evt) {
        String valorAtual = this.fTextHoraFim.getText();
        if(!valorAtual.equals(this.dtAberturaFim)) {
            this.componentePaginacao.limpar();
        }
    }

    private void textVlrInicialFocusGained(FocusEvent evt) {
        this.vlInicio = this.textVlrInicial.getText();
    }

    // Same rule for the lower value bound.
    private void textVlrInicialFocusLost(FocusEvent evt) {
        String valorAtual = this.textVlrInicial.getText();
        if(!valorAtual.equals(this.vlInicio)) {
            this.componentePaginacao.limpar();
        }
    }

    private void textVlrFinalFocusGained(FocusEvent evt) {
        this.vlFim = this.textVlrFinal.getText();
    }

    // Same rule for the upper value bound.
    private void textVlrFinalFocusLost(FocusEvent evt) {
        String valorAtual = this.textVlrFinal.getText();
        if(!valorAtual.equals(this.vlFim)) {
            this.componentePaginacao.limpar();
        }
    }

    private void textCooFocusGained(FocusEvent evt) {
        this.coo = this.textCoo.getText();
    }

    // Same rule for the COO search field.
    private void textCooFocusLost(FocusEvent evt) {
        String valorAtual = this.textCoo.getText();
        if(!valorAtual.equals(this.coo)) {
            this.componentePaginacao.limpar();
        }
    }

    private void textCcfFocusGained(FocusEvent evt) {
        this.ccf = this.textCcf.getText();
    }

    // Same rule for the CCF search field.
    private void textCcfFocusLost(FocusEvent evt) {
        String valorAtual = this.textCcf.getText();
        if(!valorAtual.equals(this.ccf)) {
            this.componentePaginacao.limpar();
        }
    }  

    // Toggling the cancelled filter changes the query, so the paging command is cleared.
    private void checkCanceladoActionPerformed(ActionEvent evt) {
        this.componentePaginacao.limpar();
    }     

    // Leaving the item code field triggers the lookup, which does nothing while modoCadastro is
    // MODO_EDICAO_CADASTRO.
    private void textIdItemFocusLost(FocusEvent evt) {                                         
        getItemPorId();
    } 
    
    // Clones the selected row inside the wait dialog. The clone stays unsaved until the cupom is
    // confirmed.
    private void botaoClonarItemActionPerformed(ActionEvent evt) {
        try {
            ItemCupomFiscal item = getItemSelecionadoTabela();                
            if (item != null) {
                ComandoExecutarComAguarde comando = () -> {
                    clonarItem(item);
                };
                new ExecutaProcessoComAguarde(this, comando);
            } else {
                DesktopUtil.apresentarMensagem(this, "Favor selecionar um registro!");
            }
        } catch(Exception e) {
            DesktopUtil.msgErro(this, e, "Erro ao clonar Item.");
            Log.erro(this, e);
        }
    }    

    // Changing the opening date reloads the user sessions for that date and the selected ECF.
    private void dataAberturaStateChanged(ChangeEvent evt) {
        verificarPreenchimentoComboSessao();
    }    
    
    // Changing the Cadastro ECF reloads the user sessions; preencherCamposCupomFiscal relies on
    // this when it selects the ECF.
    private void comboEcfCadActionPerformed(ActionEvent evt) {
        verificarPreenchimentoComboSessao();
    }

    // The three date and hour fields follow the checkbox, since consultar reads them only when it
    // is ticked.
    private void jCheckBoxDataAberturaInicioActionPerformed(ActionEvent evt) {
        this.dataAberturaInicio.setEnabled(this.jCheckBoxDataAberturaInicio.isSelected());
        this.fTextHoraInicio.setEnabled(this.jCheckBoxDataAberturaInicio.isSelected());
        this.fTextHoraFim.setEnabled(this.jCheckBoxDataAberturaInicio.isSelected());
    }

    // A new movement date changes the query, so the paging command is cleared.
    private void dataAberturaInicioStateChanged(ChangeEvent evt) {
        this.componentePaginacao.limpar();
    }

    // Each key release in Preço recomputes the net total.
    private void textPrecoKeyReleased(KeyEvent evt) {
        atualizarCampoTotalLiquido();
    }

    // Each key release in the discount field recomputes the net total.
    private void textDescontoItemKeyReleased(KeyEvent evt) {
        atualizarCampoTotalLiquido();
    }

    // Each key release in Quantidade recomputes the net total.
    private void textQuantidadeKeyReleased(KeyEvent evt) {
        atualizarCampoTotalLiquido();
    }
 
}
