package com.example.ijkplayer_x86_64;

public final class R {
}
