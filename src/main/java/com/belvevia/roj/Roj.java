/*
 * Entry point: keeps the platform ActionResolver in a static field and opens the logo screen when
 * the game is created.
 */
package com.belvevia.roj;

import com.badlogic.gdx.Game;

public class Roj extends Game {

	static ActionResolver actionResolver;
	public static int myListVar = 0;

	public Roj(ActionResolver actionResolver)
	{
		Roj.actionResolver = actionResolver;
	}

	public Roj(){
		super();
	}



	@Override
	public void create () {
		this.setScreen(new LogoScreen(this));
	}

}
