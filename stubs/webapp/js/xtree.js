/*
 * Stand-in for the WebFX xtree.js (outside code): the WebFXTree / WebFXTreeItem
 * objects that com.ralreno.common.xtree.WebFXTreeTag drives. A tree is written with
 * document.write(tree); a node with children is a folder that opens and closes on click.
 */
var webFXTreeHandler = { idCounter: 0, all: {} };

function WebFXTreeAbstractNode(sText) {
	this.text = sText;
	this.childNodes = [];
	this.open = false;
	this.id = "webfx-tree-" + (webFXTreeHandler.idCounter++);
	webFXTreeHandler.all[this.id] = this;
}
WebFXTreeAbstractNode.prototype.add = function (node) {
	node.parentNode = this;
	this.childNodes[this.childNodes.length] = node;
	return node;
};
WebFXTreeAbstractNode.prototype.toggle = function () {
	this.open = !this.open;
	var div = document.getElementById(this.id + "-cont");
	if (div) { div.style.display = this.open ? "block" : "none"; }
	var sign = document.getElementById(this.id + "-sign");
	if (sign) { sign.innerHTML = this.open ? "-" : "+"; }
};
WebFXTreeAbstractNode.prototype.expand = function () { if (!this.open) { this.toggle(); } };
WebFXTreeAbstractNode.prototype.collapse = function () { if (this.open) { this.toggle(); } };
WebFXTreeAbstractNode.prototype.toString = function () {
	var folder = this.childNodes.length > 0;
	var s = "<div class='webfx-tree-item' id='" + this.id + "'>";
	s += folder ? "<span id='" + this.id + "-sign' class='webfx-tree-sign' style='cursor:pointer'" +
		" onclick=\"webFXTreeHandler.all['" + this.id + "'].toggle()\">" + (this.open ? "-" : "+") + "</span> "
		: "<span class='webfx-tree-sign'>&middot;</span> ";
	s += this.text + "</div>";
	if (folder) {
		s += "<div class='webfx-tree-container' id='" + this.id + "-cont' style='margin-left:16px;display:" +
			(this.open ? "block" : "none") + "'>";
		for (var i = 0; i < this.childNodes.length; i++) { s += this.childNodes[i].toString(); }
		s += "</div>";
	}
	return s;
};

function WebFXTree(sText) { WebFXTreeAbstractNode.call(this, sText); this.open = true; }
WebFXTree.prototype = new WebFXTreeAbstractNode("");

function WebFXTreeItem(sText) { WebFXTreeAbstractNode.call(this, sText); }
WebFXTreeItem.prototype = new WebFXTreeAbstractNode("");

