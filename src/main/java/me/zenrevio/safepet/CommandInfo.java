package me.zenrevio.safepet;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a PetCommand: the aliases that select it and what the help listing shows. Read at run
 * time by CommandManager.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CommandInfo {
	
	String description();
	
	String usage();
	
	String[] aliases();
	
}
