package test.speech.demo;

/**
 * TTS引擎
 * 
 */
enum VoiceEngine
{
    /**
     * The voice lists in the item click listener follow the order of these online engines.
     */
    vivi21,    // 在线的VIVI引擎
    intp65,    // 在线的引擎
    local      // 本地引擎 
}
