package com.prinodex.kmpbase.resource.text.generated

import com.prinodex.kmpbase.resource.text.TextSource
import com.prinodex.kmpbase.resource.text.textSourceBucketIndex

// Portuguese lookup for one bucket of keys and the dispatch that picks the bucket for a key.
// Members used here but declared in other parts of the class:
// private fun readBucket0(s: String): String?
// private fun readBucket1(s: String): String?
// private fun readBucket2(s: String): String?
// private fun readBucket3(s: String): String?
// private fun readBucket4(s: String): String?
// private fun readBucket5(s: String): String?
// private fun readBucket6(s: String): String?
// private fun readBucket7(s: String): String?
// private fun readBucket8(s: String): String?
// private fun readBucket10(s: String): String?
// private fun readBucket11(s: String): String?
// private fun readBucket12(s: String): String?
// private fun readBucket13(s: String): String?
// private fun readBucket14(s: String): String?
// private fun readBucket15(s: String): String?
public class PtTextSource : TextSource {
    /**
     * Returns the Portuguese text for keys that textSourceBucketIndex sends to bucket 9. Keys must
     * match exactly and are case-sensitive, and any other string gives null. Some values carry
     * format placeholders and are returned unformatted. In Kotlin source, ${'$'} puts a literal
     * dollar sign into the string, so the AA999 text at runtime reads "%1$s" and "%2$s", which are
     * positional arguments one and two. AA3392 is in ICU plural message form, where # stands for
     * the count: a count of 1 selects "Intervalo de # minuto" and a count of 5 selects "Intervalo
     * de # minutos". Escaped quotes and \n become a literal quote and a line break in the returned
     * text. Short values such as "T", "Fri" and "Pet" are returned exactly as written.
     */
    private fun readBucket9(s: String): String? = when(s) {
        "AA70" -> "Editar"
        "AA81" -> "Este ID está inativo"
        "AA92" -> "Erro interno"
        "AA108" -> "Senha alterada com sucesso. Faça login novamente"
        "AA119" -> "Próximo"
        "AA180" -> "Notificação do sistema"
        "AA207" -> "A conta não pode ficar em branco!"
        "AA218" -> "Configurações de fuso horário feitas com sucesso"
        "AA229" -> "Senha do administrador"
        "AA290" -> "Falha na configuração"
        "AA306" -> "Porta"
        "AA328" -> "Anti-ataque"
        "AA339" -> "Mudar para modo de rede"
        "AA405" -> "Selecione pelo menos um"
        "AA416" -> "Configurando..."
        "AA427" -> "Duração da luz"
        "AA438" -> "Digite o usuário"
        "AA449" -> "Desligar alerta de voz"
        "AA504" -> "Requisitos de rede Wi-Fi"
        "AA537" -> "Continue aguardando"
        "AA559" -> "Já possui a última versão"
        "AA603" -> "Repetir"
        "AA614" -> "Você não tem o %s instalado. Por favor instale-o primeiro"
        "AA625" -> "Configuração de email"
        "AA713" -> "Política de Privacidade"
        "AA735" -> "Enviar"
        "AA746" -> "2. Caso você nunca tenha alterado, a senha padrão pode ser encontrada na parte lateral ou inferior do dispositivo;"
        "AA768" -> "Falha na conexão. Conecte-o novamente após verificar a rede."
        "AA779" -> "Compartilhar com amigos"
        "AA801" -> "Adicione o dispositivo compartilhado"
        "AA812" -> "Veja minha câmera agora!"
        "AA823" -> "Conteúdos atualizados."
        "AA856" -> "Nenhum código QR encontrado na imagem ou ilegível"
        "AA867" -> "Problema de conexão"
        "AA878" -> "IP da rede local"
        "AA889" -> "Ouviu \"o dispositivo já está online\""
        "AA900" -> "Bloquear"
        "AA911" -> "O número de configurações de horário atingiu o limite máximo."
        "AA922" -> "Alterar senha"
        "AA933" -> "Ajuda e Feedback"
        "AA944" -> "Cadastre-se com seu e-mail"
        "AA977" -> "Por exemplo: controle remoto do dispositivo, etc"
        "AA999" -> "Fazer login com a conta %1${'$'}s pela primeira vez. Você precisa vincular %2${'$'}s a conta existente?"
        "AA1071" -> "Duração da luz de indução acesa"
        "AA1082" -> "Rotacionar câmera"
        "AA1109" -> "Luz apagada durante o dia, luz acesa por indução à noite"
        "AA1170" -> "Informações do dispositivo não encontradas"
        "AA1181" -> "Nada aconteceu"
        "AA1208" -> "Sensores externos"
        "AA1291" -> "1. Coloque seu celular e dispositivo o mais próximo possível do roteador;"
        "AA1307" -> "4. Um ambiente com ruído afetará o efeito de recebimento da onda sonora, verifique se o ambiente ao redor está silencioso o suficiente."
        "AA1318" -> "Aprenda a compartilhar"
        "AA1390" -> "Desative o recebimento do aviso de alarme"
        "AA1505" -> "Quinta-feira"
        "AA1516" -> "Download concluído"
        "AA1527" -> "A conexão atual não é compatível com a nuvem. Redefina o dispositivo e adicione-o novamente."
        "AA1538" -> "Aguarde a câmera emitir um som de: \"beep-beep\""
        "AA1604" -> "Vá para abrir"
        "AA1615" -> "Qualidade de Imagem"
        "AA1626" -> "Siga a conta oficial do %s para obter:"
        "AA1637" -> "Arrastando para o próximo dia de reprodução"
        "AA1659" -> "Selecionar intervalo de envio"
        "AA1703" -> "Por enquanto, não há reprodução disponível. Vá para o momento mais próximo em que a reprodução estiver disponível."
        "AA1714" -> "O equipamento está quebrado/não está bom para ser usado"
        "AA1725" -> "Quaisquer notas, pontos, interesses, etc. acumulados anteriormente serão inválidos e não poderão ser recuperados"
        "AA1736" -> "Todos os dispositivos vinculados à conta original serão desvinculados. Se você quiser continuar usando, registre-se e adicione-o novamente"
        "AA1747" -> "Salvar as configurações"
        "AA1769" -> "Álbum"
        "AA1802" -> "Acordo de Privacidade"
        "AA1824" -> "Esta é a minha linha de fundo"
        "AA1835" -> "atualização de manutenção do sistema, por favor tente novamente mais tarde"
        "AA1846" -> "T"
        "AA1857" -> "Usando a mesma função tela requer, pelo menos, dois dispositivos"
        "AA1868" -> "Sua interface de chamada IP, muitas vezes, tem sido a de restringir o acesso"
        "AA1879" -> "O dispositivo foi desligado"
        "AA1901" -> "Convido-vos a olhar para o dispositivo %s"
        "AA1923" -> "Nenhuma gravação atualmente"
        "AA1934" -> "Nenhum Vídeo"
        "AA1945" -> "%s precisa de suas informações de localização para entrar no modo de conexão direta"
        "AA1956" -> "Recuperar a senha por email."
        "AA2050" -> "Upload Criptografado"
        "AA2061" -> "O compartilhamento da câmera já foi cancelado pelo proprietário"
        "AA2083" -> "Espere a câmera entrar no estado de conexão e fazer um som Do-Do,"
        "AA2094" -> "Selecione o Wi-Fi conectado"
        "AA2160" -> "Configuração de função"
        "AA2171" -> "Som anormal"
        "AA2182" -> "Por enquanto não há nenhuma mensagem de alarme ~"
        "AA2193" -> "Gravar vídeo quando a mudança de tela for detectada"
        "AA2270" -> "Selecione pelo menos um dia como período de tempo de guarda"
        "AA2281" -> "O buzzer da câmera soa quando uma anormalidade é detectada."
        "AA2292" -> "Esta mensagem expirou.\nAtualize o plano de nuvem para armazenar gravações por até 30 dias."
        "AA2308" -> "Seu dispositivo \"%s\" precisa que a Gravação na Nuvem esteja ativada para usar a Detecção Inteligente~"
        "AA2319" -> "A Detecção Inteligente na Nuvem não está ativada."
        "AA2380" -> "Quando ocorreu o problema"
        "AA2407" -> "Gravar áudio"
        "AA2429" -> "Fri"
        "AA2490" -> "Mudar o nome"
        "AA2506" -> "Concordar e continuar"
        "AA2517" -> "[%s] detectou mudança na cena, toque para ver >>"
        "AA2528" -> "Já foi ampliado ao máximo"
        "AA2539" -> "Nenhum conteúdo correcto"
        "AA2605" -> "Ligar"
        "AA2616" -> "Para proteger sua privacidade de dados, confirme seu local de registro."
        "AA2627" -> "Toca o sinal de positivo"
        "AA2649" -> "Clareza do vídeo"
        "AA2704" -> "Ative a nuvem para ver a gravação completa."
        "AA2715" -> "Conectar cabo de rede"
        "AA2726" -> "Câmera Wi-Fi"
        "AA2737" -> "Vídeo no telemóvel"
        "AA2748" -> "Atender por áudio"
        "AA2759" -> "Saber mais"
        "AA2803" -> "Modo de Exibição"
        "AA2814" -> "Piscar rapidamente (0,5 segundo/vez)"
        "AA2825" -> "Conectividade Premium"
        "AA2836" -> "Sucesso em sincronização"
        "AA2847" -> "Muito fraco"
        "AA2858" -> "Número de alarmes"
        "AA2869" -> "Movimento detectado"
        "AA2913" -> "Usa apenas a luz infravermelha para criar imagens a preto e branco à noite."
        "AA2924" -> "Liga o holofote para ver claramente em cores vivas durante toda a noite."
        "AA2935" -> "Pet"
        "AA2946" -> "Placa detectada"
        "AA2968" -> "Permissões do Sistema"
        "AA2979" -> "Obs.: se nenhum dispositivo foi adicionado, você pode comprar Conectividade Premium informando o ID do SIM"
        "AA3040" -> "Conexão 4G"
        "AA3051" -> "Senha incorreta. Dispositivo ficará offline brevemente."
        "AA3062" -> "Se o LED estiver desligado, as imagens noturnas parecerão mais escuras se não houver outra fonte de luz."
        "AA3073" -> "Fixar & Ampliar"
        "AA3084" -> "Algumas câmeras não são compatíveis com Wi-Fi 5G. Consulte o manual e selecione a faixa de Wi-Fi adequada"
        "AA3095" -> "Código QR do dispositivo"
        "AA3150" -> "Gravação"
        "AA3161" -> "Sincronizar"
        "AA3172" -> "Suporte Online"
        "AA3183" -> "Distribuição:"
        "AA3194" -> "Aprimorador de vídeo"
        "AA3260" -> "Complete as seguintes configurações para adicionar a câmera normalmente"
        "AA3271" -> "Intercomunicador e outras funções de controle do dispositivo sob monitoramento em tempo real"
        "AA3282" -> "12 horas"
        "AA3293" -> "Gravação em loop"
        "AA3309" -> "Nenhum cartão SD detectado"
        "AA3370" -> "O produto não existe ou não está disponível."
        "AA3381" -> "E-mail / ID"
        "AA3392" -> "{count, plural, one {Intervalo de # minuto} other {Intervalo de # minutos}}"
        else -> null
    }

    /**
     * A key counts as present only when read resolves it to a non-null text, so this performs the
     * full bucket lookup on every call. Every value in the tables is a non-null string, so a null
     * result here always means the key is absent from the table its bucket index selects.
     */
    override fun containsKey(key: String): Boolean = read(key) != null

    /**
     * Exactly one bucket is consulted per key, chosen only by textSourceBucketIndex. A key stored
     * in a different bucket's table than the index names for it is never found, even though its
     * text is present. Any index outside 0 to 15 falls to the else branch and yields null rather
     * than throwing, so an unknown key and an out-of-range index look the same to callers.
     */
    override fun read(key: String): String? = when(textSourceBucketIndex(key)) {
        0 -> readBucket0(key)
        1 -> readBucket1(key)
        2 -> readBucket2(key)
        3 -> readBucket3(key)
        4 -> readBucket4(key)
        5 -> readBucket5(key)
        6 -> readBucket6(key)
        7 -> readBucket7(key)
        8 -> readBucket8(key)
        // Bucket 9 is resolved by the table in this class. Each index from 0 to 15 must stay
        // paired with the table whose keys hash to that same index.
        9 -> readBucket9(key)
        10 -> readBucket10(key)
        11 -> readBucket11(key)
        12 -> readBucket12(key)
        13 -> readBucket13(key)
        14 -> readBucket14(key)
        15 -> readBucket15(key)
        else -> null
    }
}
