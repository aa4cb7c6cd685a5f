/*
 * Checks the HQL where clause that ModeloEcf builds from criteria given in groups of four, and the
 * DAO and model searches that run such filters over ECFs made with criarSessao.
 */
package br.com.pi.utilitario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.com.pi.utilitario.dao.Consulta;
import br.com.pi.utilitario.dao.EcfDAO;
import br.com.pi.utilitario.modelo.ModeloEcf;

import org.junit.Test;

/**
 * The HQL filter that ModeloGenerico builds from its flat parameter array (four slots a criterion:
 * field, value, type, condition), and the generic searches that run it.
 */
public class ConsultaTest extends BancoTeste {

    @Test
    public void montaFiltroComUmCriterioPorTipo() {
        // STRING compares lower-cased with the quote doubled, NUMERICO takes the condition with
        // the value unquoted, STRING_LIKE appends %, and a null type gives a plain quoted
        // equality.
        String filtro = ModeloEcf.getInstancia().converterArrayConsulta(
                "numeroFabricacao", "bem'a", "STRING", null,
                "numeroSequencial", "3", "NUMERICO", " >= ",
                "marca", "Ma", "STRING_LIKE", null,
                "modelo", "X", null, null).toString();

        assertEquals("where lower( numeroFabricacao )  =  lower('bem''a')"
                + " AND numeroSequencial >= 3"
                + " AND  lower(marca) like lower('Ma%')"
                + " AND modelo =  'X'", filtro);
    }

    @Test
    public void semCriterioNaoHaFiltro() {
        assertNull(ModeloEcf.getInstancia().converterArrayConsulta().toString());
        assertEquals("ORDER BY marca", new Consulta("marca").toString());
    }

    @Test
    public void buscaPorCampoIgnoraMaiusculasEPaginaPeloId() throws Exception {
        criarSessao("ECF2", "2024-03-07");
        criarSessao("ECF1", "2024-03-07");

        assertEquals(2, new EcfDAO().getObjetosPorCampos("marca", "Marca").size());
        // ECF2 is created first, so ECF1 has the higher id and is the row expected for 1, 1.
        assertEquals("ECF1", ModeloEcf.getInstancia().getObjetosPorConsulta(1, 1, "marca", "marca", "STRING", null).get(0).getNumeroFabricacao());
    }
}
