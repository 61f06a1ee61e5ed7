package com.melnoto.base;

/**
 * EventBus payload type that HomeFragment subscribes to. It carries no data.
 */
public class MessageEvent1 {
}
