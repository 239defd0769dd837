package com.prinodex.kmpbase.resource.text.generated

import androidx.compose.runtime.internal.StabilityInferred
import com.prinodex.kmpbase.resource.text.TextSource

// Maps text keys to their Portuguese display strings; unknown keys yield null.
@StabilityInferred(parameters = 1)
class PtTextSource : TextSource {

    private fun readBucket6(key: String): String? = when (key) {

        "AA6" -> "Adicionar Dispositivo"

        "AA17" -> "A senha já existe"

        "AA28" -> "Campainha"

        "AA39" -> "Atualização de firmware"

        "AA105" -> "Alterar Senha da Conta"

        "AA116" -> "Com fio"

        "AA127" -> "Dispositivo Offline"

        "AA138" -> "O número de celular já está em uso"

        "AA149" -> "Gravação"

        "AA204" -> "Pressione novamente para sair da chamada"

        "AA215" -> "Alterar senha de visitante"

        "AA237" -> "Alarme de bateria fraca"

        "AA259" -> "Conecte a fonte de alimentação"

        "AA303" -> "O número de endereços SMTP não deve exceder 5"

        "AA314" -> "Modo autônomo"

        "AA325" -> "O dispositivo está adicionando sensor"

        "AA336" -> "Alterando"

        "AA347" -> "Coloque o código QR no quadrado para iniciar a digitalização automática"

        "AA358" -> "Em casa"

        "AA369" -> "Modo em casa"

        "AA413" -> "Nome não pode ser vazio"

        "AA424" -> "Central de ajuda"

        "AA435" -> "Força da luz"

        "AA446" -> "Modo de teste de PIR"

        "AA457" -> "Controle remoto"

        "AA468" -> "Ar condicionado"

        "AA479" -> "Seu número de celular ou e-mail"

        "AA512" -> "Conectando ao Wi-Fi"

        "AA534" -> "2. Confirme se o cabo está conectado ao dispositivo"

        "AA556" -> "Não ouviu um sinal sonoro para conexão?"

        "AA567" -> "Não pode estar em branco"

        "AA578" -> "A senha deve ter de 6-30 caracteres, contendo letras e números."

        "AA600" -> "Conexão AP"

        "AA611" -> "Círculo de Amigos WeChat"

        "AA622" -> "{count, plural, one {# minuto} other {# minutos}}"

        "AA666" -> "Desarmar alarme"

        "AA677" -> "Mude o modo de rede automaticamente quando o Wi-Fi  atual estiver desligado após o procedimento de acesso novamente."

        "AA721" -> "Foi feito login com sua conta em outro local. Se essa operação não for realizada por você, para segurança da sua conta, altere sua senha o mais rápido possível."

        "AA732" -> "Recorte de vídeo realizado com sucesso"

        "AA754" -> "Por favor, crie um nova senha de 6-30 caracteres, contendo letras e números. Para garantir sua privacidade, por favor não revele a ninguém."

        "AA776" -> "Conexão bem-sucedida."

        "AA798" -> "Desvincular dispositivo"

        "AA820" -> "Nova versão de firmware encontrada, por favor atualize."

        "AA831" -> "Começar"

        "AA897" -> "Nome personalizado da fechadura"

        "AA930" -> "Fazer Logoff"

        "AA952" -> "Você pode usar todas as funções do %1\$s depois de vincular a conta %2\$s e pode efetuar login diretamente na conta %3\$s no %4\$s."

        "AA974" -> "Por exemplo: sensor de porta/PIR, etc"

        "AA985" -> "Cartão SD"

        "AA1106" -> "Rastreamento de objetos"

        "AA1128" -> "A senha do dispositivo geralmente está na parte inferior ou traseira do dispositivo."

        "AA1216" -> "1 minuto"

        "AA1249" -> "Comprado"

        "AA1304" -> "1. Certifique-se de que o celular esteja próximo ao dispositivo, com uma distância de 15 a 30 cm;"

        "AA1315" -> "%s está durante uma atualização de segurança. Por favor, aguarde ..."

        "AA1359" -> "Configurar senha"

        "AA1403" -> "Defina a hora em que a luz é ligada ou desligada. Após salvar, a luz branca acende ou apaga de acordo com a configuração."

        "AA1425" -> "Alarme de violação"

        "AA1458" -> "Nuvem"

        "AA1469" -> "Baixando"

        "AA1502" -> "Segunda-feira"

        "AA1524" -> "Pausando"

        "AA1535" -> "Tempo de conexão excedido>_<"

        "AA1557" -> "Por favor, insira a observação"

        "AA1601" -> "A formatação falhou, tente novamente num computador"

        "AA1623" -> "Qualidade máxima"

        "AA1645" -> "Pular"

        "AA1656" -> "Gravações salvas na nuvem: segurança e acesso garantidos."

        "AA1678" -> "Não confirmado"

        "AA1689" -> "O convite de compartilhamento é válido por 24 horas. Peça que a outra pessoa confirme a tempo."

        "AA1700" -> "Selecione uma Data"

        "AA1711" -> "Ao desativar, o envio das gravações para a nuvem será pausado, mas o período continuará contando. Deseja desativar?"

        "AA1722" -> "Depois da conta ser cancelada, os seguintes ativos e interesses serão abandonados"

        "AA1733" -> "O cancelamento da conta foi bem sucedido! Obrigado por usá-lo"

        "AA1744" -> "Hora de Início"

        "AA1755" -> "Verifique se o sinal 4G está normal"

        "AA1766" -> "Renovar Conectividade Premium"

        "AA1777" -> "Bem-vindo ao Prinodex! O Prinodex é desenvolvido e operado pela Sample Company Inc.\nTratamos suas informações pessoais rigorosamente de acordo com as leis e regulamentos da sua região. Leia e concorde com os textos completos dos Termos de Uso e da Política de Privacidade antes de usar. Destaques:\n· Coleta e uso: Para fornecer funções básicas como transmissão de vídeo ao vivo e reprodução de vídeos, coletamos informações pessoais como gravações de vídeo, imagens de vídeo, informações do dispositivo e registros de operação, usando-as exclusivamente para essas finalidades;\n· Armazenamento: Seus dados são armazenados em servidores na região de cadastro da conta e mantidos apenas pelo prazo mínimo necessário às finalidades do tratamento;\n· Seus direitos: Você pode excluir um dispositivo na página de configurações do dispositivo, além de acessar, corrigir ou excluir suas informações pessoais nas informações da conta no centro pessoal e solicitar a exclusão da conta.\nSe concordar, toque em \"Concordo e continuar\"; caso contrário, toque em \"Discordo e sair\", mas não poderá usar os serviços do App."

        "AA1788" -> "Visualizando"

        "AA1799" -> "Novas funções chegaram!"

        "AA1821" -> "Depois de fechar, os vídeos ou as imagens não serão mais carregados na nuvem quando ocorrer um evento."

        "AA1832" -> "pacote gratuito foi dispositivo de recepção"

        "AA1843" -> "Ir para renovação"

        "AA1854" -> "Baixar"

        "AA1865" -> "Cancelar saída"

        "AA1876" -> "Nenhuma autoridade monitoramento"

        "AA1887" -> "luz"

        "AA1931" -> "Ative a nuvem para ver gravações a qualquer momento, sem cartão SD."

        "AA1942" -> "nenhum conteúdo ainda"

        "AA1953" -> "Dia todo"

        "AA1997" -> "Registro de Nuvem"

        "AA2008" -> "O interruptor de Detecção Inteligente para \"%s\" está desligado. Ative-o antes de ativar as mensagens de alerta."

        "AA2019" -> "A senha do Wi-Fi tem de 8 a 16 dígitos"

        "AA2080" -> "Conecte a câmera à fonte de alimentação ou insira a bateria"

        "AA2091" -> "Câmera está bloqueada"

        "AA2107" -> "Adicionando câmera"

        "AA2118" -> "Adição inteligente"

        "AA2129" -> "Detecção inteligente"

        "AA2190" -> "Toque e segure para salvar a imagem e abrir o WeChat"

        "AA2206" -> "Conectividade Premium Ilimitada"

        "AA2217" -> "Cupom do plano de nuvem"

        "AA2228" -> "Obter: cupom de teste na nuvem por R$ 0,10"

        "AA2239" -> "Atualização de firmware"

        "AA2316" -> "Eu já concordei com o %sacordo relevante"

        "AA2327" -> "Reprodução"

        "AA2338" -> "1. Switch Wi-Fi do celular para o hotspot da câmera (\"GW_\" Wi-Fi)"

        "AA2349" -> "Modo automático"

        "AA2404" -> "Visualizar(%s)"

        "AA2415" -> "Não exponha o laser ao olho humano por longos períodos de tempo"

        "AA2426" -> "Tue"

        "AA2503" -> "Login com um clique"

        "AA2514" -> "Convite de atualização de firmware"

        "AA2525" -> "Ativar \"Gravação automática de clipes ao ver alertas\""

        "AA2547" -> "Já saiu da conversa"

        "AA2558" -> "{count, plural, one {Gravação contínua por # dia} other {Gravação contínua por # dias}}"

        "AA2569" -> "Monitoramento em tempo real, Compartilhamento padrão"

        "AA2602" -> "Piscar 3 vezes"

        "AA2613" -> "Reposição do PTZ"

        "AA2624" -> "A edição atual não foi guardada, certifique-se de que deseje sair?"

        "AA2635" -> "Bateria baixa detectada, certifique-se de que o dispositivo esteja conectado ao adaptador.\nPara evitar que a bateria acabe demais rápido, já está comutado automaticamente para o modo pouca energia."

        "AA2646" -> "Hello"

        "AA2657" -> "IR LIVE"

        "AA2668" -> "[%s] A bateria está baixa e já está comutado para o modo pouca energia."

        "AA2679" -> "Outras formas de adicionar"

        "AA2712" -> "2. Clique em \"Configurações de WLAN\""

        "AA2723" -> "Adicionar via Wi-Fi"

        "AA2734" -> "Falha na atualização de firmware. Sugere-se desligar e reiniciar o dispositivo antes de tentar novamente"

        "AA2745" -> "Para localizar os problemas com precisão"

        "AA2756" -> "2. Certifique-se de que a bateria esteja acima de 30%"

        "AA2767" -> "1. O equipamento está sendo carregado"

        "AA2778" -> "Eventos na nuvem gratuitos. Replay com vídeo completo disponível."

        "AA2789" -> "Recarregue agora"

        "AA2811" -> "Iluminação"

        "AA2822" -> "Vantagens do SIM incluído"

        "AA2833" -> "Detectou que \"%s\" não é consistente com o fuso horário atual do celular. Sincronizar o dispositivo com o fuso horário do celular?"

        "AA2844" -> "Bom"

        "AA2855" -> "Uso da bateria"

        "AA2866" -> "Conceda permissões de localização para obter automaticamente o nome do Wi-Fi atual do celular"

        "AA2877" -> "Reinicie o dispositivo. Se a luz indicadora não estiver piscando, tente novamente após carregar por algum tempo."

        "AA2888" -> "Configuração de desligamento"

        "AA2899" -> "O dispositivo está em estado de espera. Acorda o dispositivo apenas quando verifica a monitoramento."

        "AA2910" -> "O sinal atual está fraco, é recomendável trocar de operador"

        "AA2921" -> "Não vê claramente? Troque por outro"

        "AA2932" -> "Selecione todos os tipos aplicáveis"

        "AA2943" -> "Nada"

        "AA2954" -> "Bluetooth"

        "AA2976" -> "Porta aberta"

        "AA2987" -> "Erro de rede"

        "AA2998" -> "Conecte energia ao cabo traseiro"

        "AA3009" -> "Não selecione Wi-Fi 5G para evitar problemas de rede"

        "AA3070" -> "Adicionar novo papel de parede"

        "AA3081" -> "Redefinir"

        "AA3092" -> "Outras redes"

        "AA3108" -> "%s em andamento, aguarde um momento."

        "AA3119" -> "Alternar exibição"

        "AA3180" -> "Nome latino:"

        "AA3191" -> "Afugentamento de esquilos"

        "AA3207" -> "Após ativar os eventos de alarme, os esquilos serão destacados na tela de monitoramento."

        "AA3218" -> "Alterar senha"

        "AA3229" -> "Verifique se a conexão de rede e o sinal estão estáveis."

        "AA3290" -> "%sK"

        "AA3306" -> "A formatação do cartão SD apagará todos os dados. Essa ação não pode ser desfeita. Deseja continuar?"

        "AA3317" -> "Inicialização 4G em andamento. Aguarde por favor."

        "AA3328" -> "Não repetir"

        "AA3339" -> "Nova conversa"

        else -> null
    }
}
