/*
 * Reads, lists, counts, creates, updates and deletes emitente records through JPAUtil. Queries are
 * mostly HQL strings with named parameters, and some use Hibernate Criterion lists. Many listing
 * methods share one profile rule: when a profile is not administrator and checks emitentes,
 * results are limited to that profile's emitentes, and an empty grant returns an empty result
 * without querying. The filtered list and count methods both build their query in the private
 * retornarEmitentes, driven by a Filter whose Field constants supply joins, restrictions and
 * ordering. Deletion refuses an emitente that still has movements, and otherwise clears dependent
 * records before removing it.
 */
package com.evbenix.sped.dao.jpa;

import com.evbenix.commons.formatter.CNPJFormatter;
import com.evbenix.sped.dao.AbstractDAOFactory;
import com.evbenix.sped.dao.DAOFactory;
import com.evbenix.sped.dao.intf.EmitenteDAO;
import com.evbenix.sped.dao.jpa.JPAUtil.Parametro;
import com.evbenix.sped.model.Config;
import com.evbenix.sped.model.Emitente;
import com.evbenix.sped.model.IDocumento;
import com.evbenix.sped.model.IntegrationRules;
import com.evbenix.sped.model.ParametroEmitenteEntrada;
import com.evbenix.sped.model.Perfil;
import com.evbenix.sped.model.Produto;
import com.evbenix.sped.model.enums.ConfiguracaoType;
import com.evbenix.sped.model.status.TipoIntegracao;
import com.evbenix.sped.model.to.ConfigTO;
import com.evbenix.sped.model.to.EmitenteTO;
import com.evbenix.sped.model.to.MunicipioTO;
import com.evbenix.sped.model.to.ParametroEmitenteTO;
import com.evbenix.sped.model.to.PerfilTO;
import com.telnolia.fw.impl.service.ConfigCacheServiceImpl;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityNotFoundException;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;

/**
 * Instances hold no state of their own, since the only fields are static constants.
 */
public final class EmitenteJPADAO implements EmitenteDAO {

  /**
   * Name of the parameter that every Filter.Field restriction binds as ":value".
   */
  private static final String   VALUE      = "value";

  private static final Logger   LOGGER     = Logger.getLogger( EmitenteJPADAO.class );

  public Emitente newInstance() {
    return new EmitenteTO();
  }

  /**
   * Returns the other emitentes that share the base CNPJ of the one with the given code. Every
   * emitente except that one is loaded first. Then, for a profile that is administrator or does
   * not check emitentes, the profile's own emitentes are dropped. Outside the EDOC product, only
   * those with the same root remain.
   */
  public List<Emitente> getEmitentesCNPJBBase( Perfil perfil, Integer codigoEmitente )
      throws SQLException {
    Emitente emit = JPAUtil.retornarObjeto( EmitenteTO.class, codigoEmitente );
    // Integer division drops the last six digits (branch and check digits): 12345678000195 /
    // 1000000 = 12345678.
    Long cnpj = emit.getCnpj() / 1000000;
    List<Emitente> emitentes = JPAUtil.retornarObjetos(
        "select e from " + EmitenteTO.class.getName() + " e where e.codigo != :codigo",
        new Parametro( "codigo", codigoEmitente ) );
    if ( perfil != null ) {
      if ( perfil.isAdministrador() || !perfil.isVerificaEmitente() ) {
        // removeAll matches elements through their equals method.
        emitentes.removeAll( perfil.getEmitentes() );
      }
    }
    if ( Produto.getActiveProduct() != Produto.EDOC ) {
      // After a removal the index steps back, so the element that shifted into slot i is still
      // checked. With roots [12345678, 99999999, 12345678] at base 12345678, index 1 is removed
      // and index 1 is checked again.
      for ( int i = 0; i < emitentes.size(); i++ ) {
        Emitente emitente = emitentes.get( i );
        if ( emitente.getCnpj() / 1000000 != cnpj ) {
          emitentes.remove( i );
          i--;
        }
      }
    }
    return emitentes;
  }
  
  public List<Emitente> getEmitentesCNPJBase(Long cnpj) {
      // Builds a LIKE pattern from the base root. 12345678000195 is formatted as
      // 12.345.678/0001-95, the dots are removed, and the text before the slash gives "12345678".
      // The number's text has no leading zeros, so they are dropped too, and six "_" stand for the
      // branch and check digits: 01234567000188 gives "1234567______", which 12345678000195 misses.
      String cnpjBase = CNPJFormatter.formatCNPJwithSeparators(cnpj).replace(".", "").split("/")[0].replaceFirst("^0+", "") + "______";
      // The numeric CNPJ is cast to text so it can be matched against the pattern built above.
      String query = "select e from " + EmitenteTO.class.getName() + " e where cast(e.cnpj as string) like :cnpjBase";      
      
      return JPAUtil.retornarObjetos( query, new Parametro("cnpjBase", cnpjBase));
  }

  /**
   * @return Lista de emitentes ativos 
   **/
  public List<Emitente> getEmitentesAtivos() throws SQLException {

    // Only emitentes flagged 'S' as active are returned, in code order.
    String query = "select e from " + EmitenteTO.class.getName()
        + " e where e.ativo = 'S' order by e.codigo";

    return JPAUtil.retornarObjetos( query );

  }

  public List<Emitente> getEmitentes() throws SQLException {

    String query = "select e from " + EmitenteTO.class.getName()
        + " e order by e.codigo";

    return JPAUtil.retornarObjetos( query );

  }

  /**
   * Requires both the given environment type and the SCAN flag 'S' on the emitente's parameter
   * record.
   */
  public List<Emitente> getEmitenteComSCANByTipoAmbiente( int tipoAmbiente )
      throws SQLException {

    String query = "select e from " + EmitenteTO.class.getName()
        + " e where e.parametro.tipoAmbiente = :tipoAmbiente"
        + " and e.parametro.scan = 'S'";

    return JPAUtil.retornarObjetos( query, new Parametro(
        "tipoAmbiente", tipoAmbiente ) );

  }

  public List<Emitente> getEmitenteByTipoAmbiente( int tipoAmbiente )
      throws SQLException {

    String query = "select e from " + EmitenteTO.class.getName()
        + " e where e.parametro.tipoAmbiente = :tipoAmbiente";

    return JPAUtil.retornarObjetos( query, new Parametro(
        "tipoAmbiente", tipoAmbiente ) );

  }

  @Override
  public Emitente getEmitenteByCodigo( int codigo ) throws SQLException {

    return JPAUtil.retornarObjeto( EmitenteTO.class, codigo );

  }

  /**
   * Gives the first row the query returns, or null when no emitente has this CNPJ. No order is
   * set, so when several rows share a CNPJ the database decides which one comes first.
   */
  public Emitente getEmitenteByCNPJ( Long cnpj ) throws SQLException {

    String query = "select e from " + EmitenteTO.class.getName()
        + " e where e.cnpj = :cnpj";

    List<Emitente> emitentes = JPAUtil.retornarObjetos( query, new Parametro(
        "cnpj", cnpj ) );

    if ( emitentes.size() > 0 ) {

      return emitentes.get( 0 );

    }

    return null;

  }
  /**
   * Uses the single-result lookup, while getEmitentesByInscricao below runs the same query and
   * returns every match.
   */
  public Emitente getEmitenteByInscricao( String inscricaoEstadual ) {

    final String query = "select e from " + EmitenteTO.class.getName()
        + " e where e.inscricaoEstadual = :inscricao";

    return JPAUtil.retornarObjeto( query, new Parametro( "inscricao", inscricaoEstadual ) );

  }

  public List<Emitente> getEmitentesByInscricao( String inscricaoEstadual ) {

    final String query = "select e from " + EmitenteTO.class.getName()
        + " e where e.inscricaoEstadual = :inscricao";

    return JPAUtil.retornarObjetos( query, new Parametro( "inscricao", inscricaoEstadual ) );

  }
  
  public List<Emitente> getEmitentesByCnpjAndInscricaoMunicipal( Long cnpj, String inscricaoMunicipal ) {

	    final String query = "select e from " + EmitenteTO.class.getName()
	        + " e where e.cnpj = :cnpj and e.inscricaoEstadual = :inscricao";

	    return JPAUtil.retornarObjetos( query, new Parametro( "cnpj", cnpj ),
	        new Parametro( "inscricao", inscricaoMunicipal ) );

	  }

  public List<Emitente> getEmitentesByCnpj( Long cnpj ) {

	    final String query = "select e from " + EmitenteTO.class.getName()
	        + " e where e.cnpj = :cnpj";

	    return JPAUtil.retornarObjetos( query, new Parametro( "cnpj", cnpj ) );

	  }

  
  /**
   * Both the state registration and the CNPJ must match.
   */
  public Emitente getEmitente( String inscricaoEstadual, Long cnpj )
      throws SQLException {

    String query = "select e from " + EmitenteTO.class.getName()
        + " e where e.inscricaoEstadual = :inscricao and e.cnpj = :cnpj";

    return JPAUtil.retornarObjeto( query, new Parametro(
        "inscricao", inscricaoEstadual ), new Parametro( "cnpj", cnpj ) );

  }

  public void atualizar( Emitente emitente ) throws SQLException {

    JPAUtil.atualizar( emitente );
  }

  public void inserir( Emitente emitente ) throws SQLException {

    JPAUtil.inserir( emitente );

  }

  /**
   * Deletion only goes ahead when the emitente has no documents, cancellations, inutilizações or
   * entry documents. A failure while counting documents propagates before anything is changed. A
   * failure while counting the other three is logged and counted as zero. If any movement exists,
   * a SQLException is thrown and nothing is removed.
   */
  public void excluir( Emitente emitente ) throws SQLException {
    DAOFactory<IDocumento> fac = AbstractDAOFactory.getFactory();
    Integer docs = fac.getDocumentoDAO()
        .retornarQuantidadeDocumentos( emitente, null, null, null, new Enum[0] );
    Integer cancelamentos = null;
    try {
      cancelamentos = fac.getCancelamentoDAO()
          .retornarQuantidadeCancelamentos( emitente, null, null, new Enum[0] );
    }
    catch ( Exception e ) {
      // A counting failure becomes zero, so on its own it does not block the deletion.
      cancelamentos = 0;
      LOGGER.error( e, e.getCause() );
    }
    Integer inuts = null;
    try {
      inuts = fac.getInutilizacaoDAO()
          .retornarQuantidadeInutilizacoes( emitente, null, null, new Enum[0] );
    }
    catch ( Exception e ) {
      inuts = 0;
      LOGGER.error( e, e.getCause() );
    }
    Integer entrada = null;
    try {
      entrada = fac.getDocumentoEntradaDAO().retornarQuantidadeDocumentosEntrada(
          emitente, null, null, new Enum[0] );
    }
    catch ( Exception e ) {
      entrada = 0;
      LOGGER.error( e, e.getCause() );
    }
    // All four counts must be zero or less. For example docs=0 and cancelamentos=2 leads to the
    // SQLException below.
    if ( docs.intValue() <= 0 && cancelamentos.intValue() <= 0
        && inuts.intValue() <= 0 && entrada.intValue() <= 0 ) {
      try {
        // Only EntityNotFoundException is caught here, so a missing parameter row does not stop
        // the deletion, but any other exception escapes.
        fac.getParametroDAO().excluirParametroByCodigo( emitente.getCodigo() );
      }
      catch ( EntityNotFoundException e ) {
        LOGGER.debug( e.getMessage(), e );
      }
      try {
        fac.getParametroDocumentoEntradaDAO().excluir( emitente.getCodigo() );
      }
      catch ( EntityNotFoundException e ) {
        LOGGER.debug( e.getMessage(), e );
      }
      // This cleanup and the ones below catch any Exception, so each failure is logged at debug
      // and the next cleanup still runs.
      try {
          fac.getParametroEmailDAO().excluir( emitente.getCodigo() );
      }
      catch ( Exception e ) {
    	  LOGGER.debug( e.getMessage(), e );
      }

      try {
          // The NFe, CTe and NFSe entry parameters are each looked up by emitente code and removed
          // in a separate try.
          ParametroEmitenteEntradaNFeJPADAO parametroEmitenteEntradaNFeJPADAO = new ParametroEmitenteEntradaNFeJPADAO();
          ParametroEmitenteEntrada parametroNFe = parametroEmitenteEntradaNFeJPADAO.getParametroByCodigo( emitente.getCodigo() );
          parametroEmitenteEntradaNFeJPADAO.remover( parametroNFe );
      }
      catch ( Exception e ) {
        LOGGER.debug( e.getMessage(), e );
      }

      try {
        ParametroEmitenteEntradaCTeJPADAO parametroEmitenteEntradaCTeJPADAO = new ParametroEmitenteEntradaCTeJPADAO();
        ParametroEmitenteEntrada parametroCte = parametroEmitenteEntradaCTeJPADAO.getParametroByCodigo( emitente.getCodigo() );
        parametroEmitenteEntradaCTeJPADAO.remover( parametroCte );
      }
      catch ( Exception e ) {
        LOGGER.debug( e.getMessage(), e );
      }

      try {
          ParametroEmitenteEntradaNFSeJPADAO parametroEmitenteEntradaNFSeJPADAO = new ParametroEmitenteEntradaNFSeJPADAO();
          ParametroEmitenteEntrada parametroNFSe = parametroEmitenteEntradaNFSeJPADAO.getParametroByCodigo( emitente.getCodigo() );
          parametroEmitenteEntradaNFSeJPADAO.remover(parametroNFSe);
      }
      catch ( Exception e ) {
    	  LOGGER.debug( e.getMessage(), e );
      }
      
      try {
          IntegrationRulesJPADAO integrationRulesJPADAO = new IntegrationRulesJPADAO();
          // Each integration rule of the emitente is removed one by one.
          List<IntegrationRules> integrationRules = integrationRulesJPADAO.getAllIntegrationRulesByEmitente(emitente);
          
          for(IntegrationRules integrationRule : integrationRules) {
              integrationRulesJPADAO.remove(integrationRule);
          }
      }
      catch ( Exception e ) {
    	  LOGGER.debug( e.getMessage(), e );
      }
      
      try {
          // Removes, through the cache service, every configuration of type EMITENTE keyed by this
          // emitente's code.
          List<Config> configsEmitente = ConfigCacheServiceImpl.getInstance().getAllConfigsByType(ConfiguracaoType.EMITENTE, emitente.getCodigo());
          ConfigCacheServiceImpl.getInstance().removeConfigs(configsEmitente);
      }
      catch ( Exception e ) {
          LOGGER.debug( e.getMessage(), e );
      }
      // exclui emitente da lista de emitentes nas permissões de usuario
      List<Perfil> perfis = fac.getPerfilDAO().getPerfilByEmitente( emitente );
      for ( Perfil perfil : perfis ) {
        List<Emitente> emitentes = perfil.getEmitentes();
        // List.remove matches through the elements' equals method.
        emitentes.remove( emitente );
        perfil.setEmitentes( emitentes );
        fac.getPerfilDAO().atualizarPerfil( perfil );
      }
      LOGGER.info("Removendo emitente: " + emitente);
      // The row is removed by entity class and code, not through the passed object.
      JPAUtil.remover( EmitenteTO.class, emitente.getCodigo() );
      LOGGER.info("Emitente: " + emitente + " removido.");
    }
    else {
      throw new SQLException( "Emitente " + emitente + " com movimentação. Não poderá ser excluido." );
    }
  }

  /**
   * Criteria-based listing ordered by code ascending, paged by primeiroRegistro and limite. A null
   * codigoPerfil skips the profile rule, and a null name filter skips that filter.
   */
  public List<Emitente> getEmitentes( Integer codigoPerfil, String razaoSocial,
      String fantasia, Integer primeiroRegistro, Integer limite )
      throws SQLException {

    List<Criterion> criterios = new ArrayList<Criterion>();
    Order order = Order.asc( "codigo" );
    if ( codigoPerfil != null ) {
      Perfil perfil = AbstractDAOFactory.getFactory().getPerfilDAO().retornarPerfil(
          codigoPerfil );
      if ( !perfil.isAdministrador() && perfil.isVerificaEmitente() ) {
        // A profile that checks emitentes but grants none gets an empty list without any query
        // being run.
        if ( perfil.getEmitentes().isEmpty() ) {
          return new ArrayList<Emitente>();
        }
        List<Integer> codEmitentes = new ArrayList<Integer>();
        for ( Emitente e : perfil.getEmitentes() ) {
          codEmitentes.add( e.getCodigo() );
        }
        criterios.add( Expression.in( "codigo", codEmitentes ) );
      }
    }
    if ( razaoSocial != null ) {
      // MatchMode.ANYWHERE turns "abc" into "%abc%".
      criterios.add( Expression.like( "razaoSocial", razaoSocial, MatchMode.ANYWHERE ) );
    }
    if ( fantasia != null ) {
      criterios.add( Expression.like( "fantasia", fantasia, MatchMode.ANYWHERE ) );
    }
    return JPAUtil.retornarObjetos( EmitenteTO.class, primeiroRegistro, limite, true, order,
        criterios.toArray( new Criterion[0] ) );
  }

  /**
   * Counts through the shared query builder with count set to true. The paging arguments of -1 are
   * ignored on that path, and the single result is read as a Number. An unknown field name gives a
   * null field, so no filter is applied.
   */
  public long retornarQuantidadeEmitentes( Perfil perfilUsuario, String filterField, String filterValue ) {

    Filter filter = new Filter();
    filter.setField( Filter.Field.getByName( filterField ) );
    filter.setValue( filterValue );

    Number ret = (Number) retornarEmitentes( perfilUsuario, filter, true, -1, -1 );
    return ret.longValue();

  }

  /**
   * An unknown field or order name resolves to null, which drops the filter or the ordering
   * respectively.
   */
  public List<Emitente> retornarEmitentes( Perfil perfilUsuario, String fieldFilter, String filterValue, String fieldOrder, boolean asc,
      Integer primeiroRegistro, Integer limite ) {

    Filter filter = new Filter();
    filter.setAsc( asc );
    filter.setField( Filter.Field.getByName( fieldFilter ) );
    filter.setValue( filterValue );
    filter.setOrder( Filter.Field.getByName( fieldOrder ) );

    return (List<Emitente>) retornarEmitentes( perfilUsuario, filter, false, primeiroRegistro, limite );

  }

  /**
   * Mutable holder for one filter field with its text value, plus an optional order field and
   * direction.
   */
  public static class Filter {

    private String        value;
    private Field         field;
    private Field         order;
    private boolean       asc;

    public String getValue() {
      return value;
    }

    public void setValue( String value ) {
      this.value = value;
    }

    public boolean isAsc() {
      return asc;
    }

    public void setAsc( boolean asc ) {
      this.asc = asc;
    }

    public Field getField() {
      return field;
    }

    public void setField( Field field ) {
      this.field = field;
    }

    public Field getOrder() {
      return order;
    }

    public void setOrder( Field order ) {
      this.order = order;
    }

    /**
     * Each constant holds the name that getByName matches and an optional entity joined as a
     * second FROM item with its simple class name as alias. It also holds the condition linking
     * that entity to e, the restriction using :value, the Java type the value is converted to, and
     * the expression used for ordering.
     */
    public enum Field {

      /**
       * MUNICIPIO and UF both join MunicipioTO through the IBGE municipality code, and UF filters
       * on the state code reached through that municipality.
       */
      MUNICIPIO( "municipio", MunicipioTO.class, "MunicipioTO.codigoIBGE = e.codigoMunicipio", "MunicipioTO.codigoIBGE = :value", Integer.class, "MunicipioTO.nome" ),
      UF( "uf", MunicipioTO.class, "MunicipioTO.codigoIBGE = e.codigoMunicipio", "MunicipioTO.uf.codigoUF = :value", Integer.class, "MunicipioTO.uf.nome" ),
      CODIGO( "codigo", null, null, "e.codigo = :value", Integer.class, "e.codigo" ),
      SITUACAO( "situacao", null, null, "e.ativo like :value", String.class, "e.ativo" ),
      /**
       * XSD joins the emitente's parameter record and matches its schema package.
       */
      XSD( "xsd", ParametroEmitenteTO.class, "e.codigo = ParametroEmitenteTO.codigoEmitente", "ParametroEmitenteTO.schemaPackage like :value", String.class, "ParametroEmitenteTO.schemaPackage" ),
      RAZAO_SOCIAL( "razaoSocial", null, null, "e.razaoSocial like :value", String.class, "e.razaoSocial" ),
      FANTASIA( "fantasia", null, null, "e.fantasia like :value", String.class, "e.fantasia" );

      private final String   name;
      private final Class<?> associationEntity;
      private final String   associationExpression;
      private final String   filterRestriction;

      private final String   orderExpression;
      private final Class<?> parameterType;

      private Field( String name, Class<?> associationEntity, String associationExpression, String filterRestriction,
          Class<?> parameterType, String orderExpression ) {
        this.name = name;
        this.associationEntity = associationEntity;
        this.associationExpression = associationExpression;
        this.filterRestriction = filterRestriction;
        this.orderExpression = orderExpression;
        this.parameterType = parameterType;
      }

      public String getFilterRestriction() {
        return filterRestriction;
      }

      public String getOrderExpression() {
        return orderExpression;
      }

      public String getAssociationExpression() {
        return associationExpression;
      }

      public Class<?> getAssotiationEntity() {
        return associationEntity;
      }

      public String getName() {
        return name;
      }

      public Class<?> getParameterType() {
        return parameterType;
      }

      /**
       * Linear search over the constants. An unknown or null name matches nothing and returns
       * null.
       */
      public static Field getByName( String name ) {
        for ( Field field : values() ) {
          if ( field.getName().equals( name ) ) {
            return field;
          }
        }
        return null;
      }

    }
  }

  /**
   * Builds and runs one HQL query for both listing and counting. For example, filter UF with value
   * "35" and order RAZAO_SOCIAL ascending gives "select e from …EmitenteTO e , …MunicipioTO
   * MunicipioTO where MunicipioTO.codigoIBGE = e.codigoMunicipio and MunicipioTO.uf.codigoUF =
   * :value order by e.razaoSocial asc", with value bound as Integer 35.
   */
  private Object retornarEmitentes( Perfil perfilUsuario, Filter filter, boolean count, Integer primeiroRegistro, Integer limite ) {

    StringBuilder associations = new StringBuilder();
    List<String> restrictions = new ArrayList<String>();
    StringBuilder order = new StringBuilder();

    List<Parametro> parametros = new ArrayList<Parametro>();
    
    // The profile restriction comes first and binds the profile's emitente list as a collection
    // parameter.
    if ( perfilUsuario != null && !perfilUsuario.isAdministrador() && perfilUsuario.isVerificaEmitente() ) {
      
      restrictions.add( "e in(:emitentesPerfil)" );
      parametros.add( new Parametro( "emitentesPerfil", perfilUsuario.getEmitentes() ) );

    }

    // The filter is applied only when the value is not blank and the field name was recognised.
    if ( StringUtils.isNotBlank( filter.getValue() ) && filter.getField() != null ) {
      Filter.Field filterField = filter.getField();
      // The join and its linking condition are added before the value is converted.
      addToQuery( restrictions, associations, filterField );
      if ( StringUtils.isNotEmpty( filterField.getFilterRestriction() ) ) {
        try {
          Class<?> parameterType = filterField.getParameterType();
          if ( parameterType == String.class ) {
            // Text fields are matched anywhere: "Ltda" is bound as "%Ltda%".
            parametros.add( new Parametro( VALUE, '%' + filter.getValue() + '%' ) );
          }
          else {
            // Other types are built from their String constructor, for example Integer("35"). Text
            // such as "abc" makes the reflective call throw an InvocationTargetException that
            // wraps the NumberFormatException, and that exception is logged below.
            parametros.add( new Parametro( VALUE, parameterType.getConstructor( String.class ).newInstance( filter.getValue() ) ) );
          }
          // Added only once :value is bound, so text that does not convert leaves the filter out.
          restrictions.add( filterField.getFilterRestriction() );
        }
        catch ( IllegalArgumentException e ) {
          LOGGER.error( e.getMessage(), e );
        }
        catch ( SecurityException e ) {
          LOGGER.error( e.getMessage(), e );
        }
        catch ( InstantiationException e ) {
          LOGGER.error( e.getMessage(), e );
        }
        catch ( IllegalAccessException e ) {
          LOGGER.error( e.getMessage(), e );
        }
        catch ( InvocationTargetException e ) {
          LOGGER.error( e.getMessage(), e );
        }
        catch ( NoSuchMethodException e ) {
          LOGGER.error( e.getMessage(), e );
        }
      }
    }
    Filter.Field orderField = filter.getOrder();
    // Count queries skip ordering, and with it any join the order field would need.
    if ( orderField != null && !count ) {
      // The order field's join is added unless the filter already added the same link. For
      // example, a filter on MUNICIPIO with a value and an order on UF share the MunicipioTO
      // alias, so adding it again would repeat that FROM item. With a blank filter value nothing
      // was joined, so the order adds the join.
      if ( filter.getField() == null || !StringUtils.equals( orderField.getAssociationExpression(), filter.getField().getAssociationExpression() ) || StringUtils.isBlank( filter.getValue() ) ) {
        addToQuery( restrictions, associations, orderField );
      }
      // For SITUACAO the requested direction is inverted: asc=true sorts by ativo descending. The
      // flag is changed on the passed Filter itself.
      if ( orderField == Filter.Field.SITUACAO ) {
        filter.setAsc( !filter.isAsc() );
      }
      order.append( " order by " ).append( orderField.getOrderExpression() ).append( filter.isAsc() ? " asc" : " desc" );
    }
    
    StringBuilder query = new StringBuilder();
    // Count mode selects count(e) instead of the entities.
    query.append( "select" ).append( count ? " count(e) " : " e " ).append( " from " )
        .append( EmitenteTO.class.getName() ).append( " e " );
    query.append( associations.toString() );
    
    // The first restriction opens the WHERE clause and the rest are joined with AND.
    for ( int i = 0; i < restrictions.size(); i++ ) {
      query.append( i == 0 ? " where " : " and " ).append( restrictions.get( i ) );
    }
    
    query.append( order.toString() );
    Parametro[] params = parametros.toArray( new Parametro[parametros.size()] );
    
    // Only the list path passes the paging limits, while the count path reads a single value.
    return count ? JPAUtil.retornarObjeto( query.toString(), params ) :
          JPAUtil.retornarObjetos( query.toString(), primeiroRegistro, limite, params );

  }

  /**
   * Appends ", <entity name> <simple name>" as an extra FROM item and adds its linking condition,
   * so the entity's simple name becomes the alias used in the Field expressions.
   */
  private void addToQuery( List<String> restrictions, StringBuilder associations, Filter.Field field ) {
    if ( field.getAssotiationEntity() != null ) {
      associations.append( ", " ).append( field.getAssotiationEntity().getName() ).append( ' ' ).append(
          field.getAssotiationEntity().getSimpleName() );
    }
    if ( StringUtils.isNotEmpty( field.getAssociationExpression() ) ) {
      restrictions.add( field.getAssociationExpression() );
    }
  }

  /**
   * Lists emitentes whose CNPJ digits contain the given number, with the usual profile rule,
   * ordered by code and paged. For example, cnpj 1234 is bound as "%1234%" and matches any CNPJ
   * whose text contains 1234.
   */
  public List<Emitente> getEmitentesPorCNPJ( Integer codigoPerfil, Long cnpj,
      Integer primeiroRegistro, Integer limite ) throws SQLException {

    String finalHql = "select e from " + EmitenteTO.class.getName() + " e";
    final String where = " where";
    final String and = " and";
    final String perfilWhere = " e.codigo in :codigos";
    final String cnpjWhere = " cast(e.cnpj as string) like :cnpj";

    final String orderBy = " order by e.codigo";

    List<Parametro> parametros = new ArrayList<Parametro>();

    if ( codigoPerfil != null ) {

      Perfil perfil = AbstractDAOFactory.getFactory().getPerfilDAO().retornarPerfil(
          codigoPerfil );

      if ( !perfil.isAdministrador() && perfil.isVerificaEmitente() ) {

        if ( perfil.getEmitentes().isEmpty() ) {

          return new ArrayList<Emitente>();

        }

        List<Integer> codEmitentes = new ArrayList<Integer>();

        for ( Emitente e : perfil.getEmitentes() ) {

          codEmitentes.add( e.getCodigo() );

        }

        finalHql = finalHql.concat( where );
        finalHql = finalHql.concat( perfilWhere );
        parametros.add( new Parametro( "codigos", codEmitentes ) );

      }
    }

    if ( cnpj != null ) {

      // The HQL text is checked for " where" to decide whether the CNPJ condition opens the clause
      // or is joined with AND.
      if ( !finalHql.contains( where ) ) {

        finalHql = finalHql.concat( where );

      }
      else {

        finalHql = finalHql.concat( and );

      }

      finalHql = finalHql.concat( cnpjWhere );
      parametros.add( new Parametro( "cnpj", "%" + cnpj + "%" ) );

    }

    finalHql = finalHql.concat( orderBy );

    return JPAUtil.retornarObjetos( finalHql, primeiroRegistro, limite,
        parametros.toArray( new Parametro[parametros.size()] ) );

  }

  /**
   * Count counterpart of getEmitentesPorCNPJ, built the same way but without ordering. It returns
   * 0 directly for a profile that grants no emitentes.
   */
  public Long getEmitentesCountByCNPJ( Integer codigoPerfil, Long cnpj ) throws SQLException {

    String finalHql = "select count(e) from " + EmitenteTO.class.getName() + " e";
    final String where = " where";
    final String and = " and";
    final String perfilWhere = " e.codigo in :codigos";
    final String cnpjWhere = " cast(e.cnpj as string) like :cnpj";

    List<Parametro> parametros = new ArrayList<Parametro>();

    if ( codigoPerfil != null ) {

      Perfil perfil = AbstractDAOFactory.getFactory().getPerfilDAO().retornarPerfil(
          codigoPerfil );

      if ( !perfil.isAdministrador() && perfil.isVerificaEmitente() ) {

        if ( perfil.getEmitentes().isEmpty() ) {

          return 0L;

        }

        List<Integer> codEmitentes = new ArrayList<Integer>();

        for ( Emitente e : perfil.getEmitentes() ) {

          codEmitentes.add( e.getCodigo() );

        }

        finalHql = finalHql.concat( where );
        finalHql = finalHql.concat( perfilWhere );
        parametros.add( new Parametro( "codigos", codEmitentes ) );

      }
    }

    if ( cnpj != null ) {

      if ( !finalHql.contains( where ) ) {

        finalHql = finalHql.concat( where );

      }
      else {

        finalHql = finalHql.concat( and );

      }

      finalHql = finalHql.concat( cnpjWhere );
      parametros.add( new Parametro( "cnpj", "%" + cnpj + "%" ) );

    }

    return JPAUtil.retornarObjeto( finalHql,
        parametros.toArray( new Parametro[parametros.size()] ) );

  }

  /**
   * Every condition is appended with a leading " AND ", so the conditions can be added in any
   * combination.
   */
  public List<Emitente> getEmitentesPorTipoIntegracao( Integer codigoPerfil,
      String razaoSocial, String fantasia, Integer limite, Integer tipoIntegracao ) throws SQLException {

    List<Parametro> parametros = new ArrayList<Parametro>( 0 );

    StringBuilder query = new StringBuilder();
    query.append( "select emitente from " ).append( EmitenteTO.class.getName() ).append(
        " emitente " );

    if ( codigoPerfil != null ) {

      Perfil perfil = AbstractDAOFactory.getFactory().getPerfilDAO().retornarPerfil(
          codigoPerfil );

      if ( !perfil.isAdministrador() && perfil.isVerificaEmitente() ) {

        if ( perfil.getEmitentes().isEmpty() ) {

          return new ArrayList<Emitente>();

        }

        List<Integer> codEmitentes = new ArrayList<Integer>();
        for ( Emitente e : perfil.getEmitentes() ) {
          codEmitentes.add( e.getCodigo() );
        }
        query.append( " AND emitente.codigo in(:pCodigo)" );
        parametros.add( new Parametro( "pCodigo", codEmitentes ) );

      }
    }

    if ( razaoSocial != null ) {

      query.append( " AND emitente.razaoSocial like :pRazaoSocial" );
      parametros.add( new Parametro( "pRazaoSocial", "%" + razaoSocial + "%" ) );

    }

    if ( fantasia != null ) {

      query.append( " AND emitente.fantasia like :pFantasia" );
      parametros.add( new Parametro( "pFantasia", "%" + fantasia + "%" ) );

    }

    if ( tipoIntegracao != null ) {

      // An integration type that maps to OFF_LINE matches emitentes whose parameter has
      // integracaoOffLine 'S'. Any other type matches 'N'.
      query.append( " AND emitente.parametro.integracaoOffLine = :pIntegracaoOffLine" );
      parametros.add(
          new Parametro( "pIntegracaoOffLine",
              TipoIntegracao.get( tipoIntegracao ) == TipoIntegracao.OFF_LINE
                  ? "S"
                  : "N" ) );

    }

    query.append( " ORDER BY emitente.codigo " );

    // the first " AND " becomes the WHERE clause
    return JPAUtil.retornarObjetos( query.toString().replaceFirst( " AND ", " WHERE " ),
        limite, parametros.toArray( new Parametro[0] ) );

  }

  /**
   * A null profile code means no profile restriction.
   */
  public List<Emitente> getEmitentes( String razaoSocial, String fantasia,
      Integer primeiroRegistro, Integer limite ) throws SQLException {
    return getEmitentes( null, razaoSocial, fantasia, primeiroRegistro, limite );
  }

  /**
   * Same profile rule as getEmitentes, ordered by razaoSocial with no paging limits.
   */
  public List<Emitente> getEmitentesRazaoSocial( Integer codigoPerfil )
      throws SQLException {

    List<Criterion> criterios = new ArrayList<Criterion>();
    Order order = Order.asc( "razaoSocial" );

    if ( codigoPerfil != null ) {

      Perfil perfil = AbstractDAOFactory.getFactory().getPerfilDAO().retornarPerfil(
          codigoPerfil );

      if ( !perfil.isAdministrador() && perfil.isVerificaEmitente() ) {

        if ( perfil.getEmitentes().isEmpty() ) {

          return new ArrayList<Emitente>();

        }

        List<Integer> codEmitentes = new ArrayList<Integer>();

        for ( Emitente e : perfil.getEmitentes() ) {

          codEmitentes.add( e.getCodigo() );

        }

        criterios.add( Expression.in( "codigo", codEmitentes ) );

      }
    }

    return JPAUtil.retornarObjetos( EmitenteTO.class, null, null, true, order,
        criterios.toArray( new Criterion[0] ) );
  }

  /**
   * Returns the emitentes not yet linked to the given profile, using a subquery over that
   * profile's emitente collection.
   */
  public List<Emitente> getEmitentesDisponiveis( Perfil perfil )
      throws SQLException {

    String query = "select e from " + EmitenteTO.class.getName()
        + " e where e not in (select em" + " from " + PerfilTO.class.getName()
        + " p inner join p.emitentes em where p.codigoPerfil = :codigo )";

    return JPAUtil.retornarObjetos( query, new Parametro(
        "codigo", perfil.getCodigoPerfil() ) );

  }

  /**
   * When the system-wide ARMAZENA_DETALHES_RPS flag is off, only emitentes with their own EMITENTE
   * config for that code set to "true" (case-insensitive) are kept. When the flag is on, every
   * emitente qualifies. The profile rule is then applied, so perfil must not be null.
   */
  public List<Emitente> getEmitentesGerandoDetalhesRps( Perfil perfil )
      throws SQLException {

    boolean habilitadoSistema = ConfigCacheServiceImpl.getInstance().getBoolean( "ARMAZENA_DETALHES_RPS" );

    List<Parametro> parametros = new ArrayList<Parametro>();
    boolean and = false;

    String query = "select e from " + EmitenteTO.class.getName() + " e ";

    if ( !habilitadoSistema ) {
      query = query + " where e.codigo in (select p.codigo from " + ConfigTO.class.getName() + " p " +
          "where p.typeConfig = :typeEmitente and p.code = 'ARMAZENA_DETALHES_RPS' and upper(p.value) = 'TRUE') ";

      parametros.add( new Parametro( "typeEmitente", ConfiguracaoType.EMITENTE ) );
      // Records that a WHERE clause already exists, so the profile condition is joined with AND.
      and = true;
    }

    if ( !perfil.isAdministrador() && perfil.isVerificaEmitente() ) {

      if ( perfil.getEmitentes().isEmpty() ) {
        return new ArrayList<Emitente>();
      }

      query = query + ( and ? " and " : " where ") + "e in (:emitentesPerfil)";

      parametros.add( new Parametro( "emitentesPerfil", perfil.getEmitentes() ) );
    }

    return JPAUtil.retornarObjetos( query, parametros.toArray( new Parametro[parametros.size()] ) );

  }

  public long getQuantidadeEmitentes( Integer codigoPerfil, String razaoSocial,
      String fantasia ) throws SQLException {

    // Counts by loading the full unpaged list and taking its size. A null list counts as 0.
    List<Emitente> emitentes = getEmitentes( codigoPerfil, razaoSocial, fantasia, null, null );

    return emitentes != null ? emitentes.size() : 0;

  }

  public long getQuantidadeEmitentes( String razaoSocial, String fantasia )
      throws SQLException {
    return getQuantidadeEmitentes( null, razaoSocial, fantasia );
  }

 public List<Emitente> getEmitentesByCodigoMunicipio(Integer codigoMunicipioIBGE) {
    
    String query = "select e from " + EmitenteTO.class.getName()
        + " e where e.codigoMunicipio = :codigoMunicipioIBGE";

    return JPAUtil.retornarObjetos( query, new Parametro( "codigoMunicipioIBGE", codigoMunicipioIBGE ) );
    
  }

 /**
  * Next code is the highest existing code plus one, so codes 1, 2 and 7 give 8. An empty table
  * makes max null, which gives 1.
  */
 public Integer getNextIdNumber() {
   
   String query = "select max(e.codigo) + 1 from " + EmitenteTO.class.getName() 
                  +" e";
   
   Integer maxNumber = JPAUtil.retornarObjeto( query );
   
   return ((maxNumber == null) ? 1 : maxNumber);
 }

}
